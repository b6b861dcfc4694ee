/*
 * Checks the rules beneath the screens: version parsing and ordering, the file fingerprint, config
 * loading, and the ignored and pinned id files. The last two run against the shared game's config
 * folder.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Reading TestGame.DIR runs TestGame's static setup, so the shared game and its config folder
     * exist before any test here runs.
     */
    private static final Path CONFIG = TestGame.DIR.resolve("config");

    @Test
    void versionsAreFoundInNamesAndOrdered() {
        assertEquals("15.2.0.27", VersionComparator.extractVersion("jei-1.20.1-forge-15.2.0.27.jar"));
        assertEquals("2.1.0", VersionComparator.extractVersion("Alpha Mod 2.1.0"));
        assertEquals("2.1.0-beta.2", VersionComparator.extractVersion("Alpha Mod 2.1.0-beta.2"));
        assertNull(VersionComparator.extractVersion("Alpha Mod for Forge"));

        assertEquals(0, VersionComparator.compare("1.2", "1.2.0"));
        assertTrue(VersionComparator.compare("1.10.0", "1.9.5") > 0);
        // alpha sorts below beta by its place in PRE_RELEASES, before the numbers 3 and 1 are
        // looked at.
        assertTrue(VersionComparator.compare("2.0.0-alpha.3", "2.0.0-beta.1") < 0);
        // The numbers tie, and a version with no tail sorts after one with a tail.
        assertTrue(VersionComparator.compare("2.0.0-rc.1", "2.0.0") < 0);
        // The channels tie, so both tails lose their "beta." prefix and 10 is compared with 9 as
        // numbers.
        assertTrue(VersionComparator.compare("2.0.0-beta.10", "2.0.0-beta.9") > 0);
    }

    @Test
    void fingerprintSkipsWhitespaceAndIsZeroForNoFile() throws Exception {
        Path file = Files.createTempFile("fingerprint", ".jar");
        // Dropping the space and the line feed leaves the 10 bytes of helloworld, so the hash runs
        // two 4-byte blocks and a 2-byte tail.
        Files.writeString(file, "hello world\n");
        assertEquals(2824650221L, ModUpdateCheckerClient.fingerprint(file));
        assertEquals(0L, ModUpdateCheckerClient.fingerprint(file.resolveSibling("missing.jar")));
    }

    @Test
    void configDefaultsAreWrittenWhenMissingAndKeptWhenBroken() throws Exception {
        Path file = CONFIG.resolve("mod_update_checker.json");
        try {
            Files.delete(file);
            ModUpdateConfig.load();
            assertTrue(Files.readString(file).contains("\"curseForgeApiKey\": \"\""));
            assertTrue(ModUpdateConfig.isVersionTypeEnabled("release") && ModUpdateConfig.isVersionTypeEnabled("beta"));
            assertFalse(ModUpdateConfig.isVersionTypeEnabled("alpha"));

            // The truncated JSON makes Gson throw, so load falls back to a fresh set of defaults.
            Files.writeString(file, "{\"curseForgeApiKey\": ");
            ModUpdateConfig.load();
            assertEquals("", ModUpdateConfig.getCurseForgeApiKey());
            assertTrue(ModUpdateConfig.isVersionTypeEnabled("beta"));
        } finally {
            TestGame.writeConfig(TestGame.KEY);
        }
    }

    @Test
    void ignoredAndPinnedIdsAreWrittenToTheirFiles() throws Exception {
        IgnoredMods.ignore("delta");
        PinnedMods.pin("epsilon");
        assertEquals("[\"delta\"]", Files.readString(CONFIG.resolve("mod_update_checker_ignored.json")));
        assertEquals("[\"epsilon\"]", Files.readString(CONFIG.resolve("mod_update_checker_pinned.json")));
        IgnoredMods.unignore("delta");
        PinnedMods.unpin("epsilon");
        assertEquals("[]", Files.readString(CONFIG.resolve("mod_update_checker_ignored.json")));
    }
}
