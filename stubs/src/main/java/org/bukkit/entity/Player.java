// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/** A player who is online. */
public class Player extends CommandSender {
    public Player(String name, Set<String> permissions) {
        super(name, permissions);
    }

    public void setDisplayName(String displayName) {
        // Only prints; no name is kept, unlike Bukkit.
        Bukkit.getServer().print("[display name] " + getName() + ": " + displayName);
    }
}
