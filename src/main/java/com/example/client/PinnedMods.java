package com.example.client;

/**
 * Mods the player keeps at the top of the update list, kept across restarts.
 */
public final class PinnedMods {
    private static final ModIdSet IDS = new ModIdSet("mod_update_checker_pinned.json");

    private PinnedMods() {}

    public static boolean isPinned(String id) {
        return IDS.contains(id);
    }

    public static void pin(String id) {
        IDS.add(id);
    }

    public static void unpin(String id) {
        IDS.remove(id);
    }
}
