// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

/** Who types a command: the console, which has every permission, or a player. */
public class CommandSender {
    private final String name;
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Ignores plugin.yml permission defaults, which Bukkit applies.
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }
}
