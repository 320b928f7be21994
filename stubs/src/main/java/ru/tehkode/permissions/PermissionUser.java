// Stand-in for PermissionsEx.
package ru.tehkode.permissions;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;

/** A user's groups; each change is shown on the server's output. */
public class PermissionUser {
    private final String name;
    private final Set<String> groups = new LinkedHashSet<>();

    public PermissionUser(String name) {
        this.name = name;
    }

    public void addGroup(String group) {
        groups.add(group);
        show();
    }

    public void removeGroup(String group) {
        groups.remove(group);
        show();
    }

    private void show() {
        Bukkit.getServer().print("[PermissionsEx] " + name + " groups: " + groups);
    }
}
