package com.example.client;

/**
 * Mods whose updates the player has chosen to ignore, kept across restarts.
 */
public final class IgnoredMods {
    private static final ModIdSet IDS = new ModIdSet("mod_update_checker_ignored.json");

    private IgnoredMods() {}

    public static boolean isIgnored(String id) {
        return IDS.contains(id);
    }

    public static void ignore(String id) {
        IDS.add(id);
    }

    public static void unignore(String id) {
        IDS.remove(id);
    }
}
