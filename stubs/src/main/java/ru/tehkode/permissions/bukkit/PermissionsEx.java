// Stand-in for PermissionsEx.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import ru.tehkode.permissions.PermissionUser;

/** The users, one for each name, kept while the server runs. */
public final class PermissionsEx {
    private static final Map<String, PermissionUser> users = new HashMap<>();

    public static PermissionUser getUser(String name) {
        return users.computeIfAbsent(name, PermissionUser::new);
    }
}
