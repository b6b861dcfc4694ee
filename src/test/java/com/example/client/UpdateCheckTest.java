/*
 * Checks the statuses and fields that the CurseForge check sets on each gathered mod, first
 * against the sample catalogue and then with changed catalogue files and API keys. restore puts
 * the catalogue and key back after each test, so later tests see the sample setup.
 */
package com.example.client;

import static com.example.client.TestGame.check;
import static com.example.client.TestGame.mod;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The job: which of my mods are outdated, checked against the CurseForge stand-in. */
class UpdateCheckTest {
    private static final String SEARCH = "https://www.curseforge.com/minecraft/mc-mods/search?search=";

    @AfterEach
    void restore() throws Exception {
        TestGame.writeCatalogue();
        TestGame.writeConfig(TestGame.KEY);
    }

    @Test
    void findsWhichModsAreOutdated() throws Exception {
        // Runs a fresh gather and check first, so the results don't depend on the start-up check.
        check();
        ModUpdate alpha = mod("alpha");
        assertEquals(ModUpdate.Status.OUTDATED, alpha.getStatus());
        assertEquals("2.1.0", alpha.getLatestVersion());
        assertEquals("release", alpha.getLatestChannel());
        assertEquals("2024-03-01T12:00:00Z", alpha.getPublishedDate());
        assertEquals("https://www.curseforge.com/minecraft/mc-mods/alpha-mod/files/5002", alpha.getProviderUrl());
        assertEquals("Alpha 2.1.0\n• Checks are faster & quieter\n• Fixed the crash that happened when a world was opened twice in a row",
                alpha.getChangelog());
        assertEquals(ModUpdate.Status.UP_TO_DATE, mod("beta").getStatus());
        assertEquals(ModUpdate.Status.UNKNOWN, mod("gamma").getStatus());
        // A mod with no match gets a CurseForge search link built from its display name, with the
        // space written as +.
        assertEquals(SEARCH + "Gamma+Mod", mod("gamma").getCurseForgeUrl());
    }

    @Test
    void passesOverOtherGameVersionsAndChannelsButNotNewFilesOfTheSameVersion() throws Exception {
        // The 4.0.0 file targets another game version, and the alpha.1 file is passed over with
        // only release and beta enabled. That leaves the beta 3.0.0 file under a new name as the
        // newest eligible file, and it still counts as OUTDATED.
        TestGame.writeCatalogue("""
                {"id": 6002, "displayName": "Beta Mod 4.0.0", "fileName": "beta-4.0.0.jar", "releaseType": 1,
                 "fileDate": "2024-06-01T12:00:00Z", "gameVersions": ["1.19.2", "Forge"]}""", """
                {"id": 6003, "displayName": "Beta Mod 4.1.0-alpha.1", "fileName": "beta-4.1.0.jar", "releaseType": 3,
                 "fileDate": "2024-07-01T12:00:00Z", "gameVersions": ["1.20.1", "Forge"]}""", """
                {"id": 6004, "displayName": "Beta Mod 3.0.0", "fileName": "beta-3.0.0-fixed.jar", "releaseType": 2,
                 "fileDate": "2024-05-01T12:00:00Z", "gameVersions": ["1.20.1", "Forge"]}""");
        check();
        ModUpdate beta = mod("beta");
        assertEquals(ModUpdate.Status.OUTDATED, beta.getStatus());
        assertEquals("3.0.0", beta.getLatestVersion());
        assertEquals("beta", beta.getLatestChannel());
        assertTrue(beta.isSameVersionDifferentFile());
    }

    @Test
    void withoutAValidKeyEveryModStaysUnknown() throws Exception {
        // Both an empty key and one the server was not started with leave every mod, Alpha Mod
        // included, UNKNOWN with a search link.
        for (String key : new String[]{"", "wrong-key"}) {
            TestGame.writeConfig(key);
            check();
            for (ModUpdate mod : ModUpdateCheckerClient.MOD_UPDATES) {
                assertEquals(ModUpdate.Status.UNKNOWN, mod.getStatus(), key + " " + mod.getId());
                assertTrue(mod.getCurseForgeUrl().startsWith(SEARCH), mod.getCurseForgeUrl());
            }
        }
    }
}
