// Stand-in for the Bukkit API.
package org.bukkit;

/** A chat colour; it prints as its § colour code. */
public enum ChatColor {
    /**
     * Only BLUE exists here; Bukkit defines every chat colour.
     */
    BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
