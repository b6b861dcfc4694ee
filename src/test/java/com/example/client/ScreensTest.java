/*
 * Drives the list, filters, search, ignore, pin, changelog, refresh and scrolling through the
 * game's commands, asserting on rendered frames. Each frame line is x, y, colour and text. Rows
 * sit 24 pixels apart starting at y 75, and row buttons are drawn 6 pixels below their row's text.
 * Tests that ignore, pin or change the catalogue undo it themselves.
 */
package com.example.client;

import static com.example.client.TestGame.click;
import static com.example.client.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The screens' jobs, played in the stand-in game from its title screen. */
class ScreensTest {
    private static final String ALPHA = "⚠ Alpha Mod  1.0.0 → 2.1.0 [release]";
    private static final String BETA = "✓ Beta Mod  3.0.0 - Up to date";
    private static final String GAMMA = "? Gamma Mod - Unknown";

    @BeforeEach
    void openTheList() throws Exception {
        // refresh builds new ModUpdate objects, so statuses from a previous test don't carry over.
        // Ignored and pinned ids do carry over, because they live in files.
        TestGame.check();
        Minecraft.m_91087_().m_91152_(null);
        click(null, "Mod Updates");
    }

    @Test
    void titleButtonOpensTheListOfMods() throws Exception {
        String frame = run("render");
        assertTrue(frame.contains("20 28 ffffaa00 1 update available"), frame);
        assertTrue(frame.contains("20 75 ffffaa00 " + ALPHA), frame);
        assertTrue(frame.contains("20 99 ff55ff55 " + BETA), frame);
        assertTrue(frame.contains("20 123 ffffff55 " + GAMMA), frame);
        // This mod is listed too and shows as Unknown, so Unknown: 2 counts it along with Gamma
        // Mod.
        assertTrue(frame.contains("? Mod Update Checker - Unknown"), frame);
        assertTrue(frame.contains("Up to date: 1   Updates: 1   Unknown: 2   Ignored: 0   Pinned: 0"), frame);
    }

    @Test
    void filtersAndSearchNarrowTheList() throws Exception {
        click(null, "Updates");
        String frame = run("render");
        assertTrue(frame.contains(ALPHA) && !frame.contains(BETA) && !frame.contains(GAMMA), frame);
        click(null, "Ignored");
        assertTrue(run("render").contains("No ignored mods."));
        click(null, "Pinned");
        assertTrue(run("render").contains("No pinned mods yet. Use Pin to keep mods at the top."));
        click(null, "All");
        // The click focuses the search box. The frame shows GAM, so key 259 removed the trailing
        // x.
        frame = run("click 200 20", "type GAMx", "key 259", "render");
        assertTrue(frame.contains("191 18 ffe0e0e0 GAM") && frame.contains(GAMMA) && !frame.contains(ALPHA), frame);
        assertTrue(run("type zz", "render").contains("No mods match your search."));
    }

    @Test
    void ignoreAndPinChangeTheRowsAndAreKept() throws Exception {
        click(ALPHA, "Ignore");
        click(GAMMA, "Pin");
        TestGame.check();
        Minecraft.m_91087_().m_91152_(null);
        click(null, "Mod Updates");
        String frame = run("render");
        assertTrue(frame.contains("No updates available"), frame);
        // The pinned row moves to the first slot with a star. The ignored row drops below it with
        // an [Ignored] suffix and no longer counts as an update.
        assertTrue(frame.contains("20 75 ffffff55 ★ " + GAMMA), frame);
        assertTrue(frame.contains("20 99 ffaaaaaa " + ALPHA + " [Ignored]"), frame);
        assertTrue(frame.contains("Up to date: 1   Updates: 0   Unknown: 2   Ignored: 1   Pinned: 1"), frame);
        click(null, "Updates");
        assertTrue(run("render").contains("No unignored updates available."));
        click(null, "All");
        // Undoing both choices empties the files again for the other tests, and Alpha Mod returns
        // to the first row.
        click(ALPHA, "Unignore");
        click(GAMMA, "Unpin");
        assertTrue(run("render").contains("20 75 ffffaa00 " + ALPHA));
    }

    @Test
    void releaseLinksAndChangelog() throws Exception {
        String url = "Opening URL: https://www.curseforge.com/minecraft/mc-mods/alpha-mod/files/5002";
        // click returns what the game printed, here the address it was asked to open.
        assertEquals(url, click(ALPHA, "CF").trim());
        click(ALPHA, "Notes");
        String frame = run("render");
        assertTrue(frame.contains("20 14 ffffffff Alpha Mod — Changelog"), frame);
        assertTrue(frame.contains("Version: 2.1.0   Channel: release"), frame);
        assertTrue(frame.contains("Source: CurseForge   Published: 2024-03-01 12:00 UTC"), frame);
        assertTrue(frame.contains("Installed: 1.0.0"), frame);
        // The bullet is wrapped across two lines drawn 9 pixels apart.
        assertTrue(frame.contains("20 109 ffeaeaea • Fixed the crash that happened when a world was opened twice in"), frame);
        assertTrue(frame.contains("20 118 ffeaeaea a row"), frame);
        assertEquals(url, click(null, "Open Release").trim());
        click(null, "← Back");
        assertTrue(run("render").contains(ALPHA));
        click(null, "← Back");
        assertTrue(run("render").contains("Minecraft 1.20.1"));
    }

    @Test
    void refreshChecksAgainAndKeepsFilterAndSearch() throws Exception {
        click(null, "Updates");
        run("click 200 20", "type mod");
        TestGame.writeCatalogue("""
                {"id": 6002, "displayName": "Beta Mod 3.1.0", "fileName": "beta-3.1.0.jar", "releaseType": 1,
                 "fileDate": "2024-06-01T12:00:00Z", "gameVersions": ["1.20.1", "Forge"]}""");
        try {
            Screen before = Minecraft.m_91087_().f_91080_;
            click(null, "↻ Refresh");
            // The wait ends when the screen read here is no longer the one from before the click.
            TestGame.waitUntil(() -> Minecraft.m_91087_().f_91080_ != before);
            String frame = run("render");
            // The rebuilt screen keeps the Updates filter and the search text, and the new 3.1.0
            // file makes Beta Mod the second update.
            assertTrue(frame.contains("2 updates available") && frame.contains("191 18 ffe0e0e0 mod"), frame);
            assertTrue(frame.contains(ALPHA) && frame.contains("⚠ Beta Mod  3.0.0 → 3.1.0 [release]") && !frame.contains(GAMMA), frame);
        } finally {
            TestGame.writeCatalogue();
        }
    }

    @Test
    void scrollingMovesRowsAndHidesButtonsThatDoNotFit() throws Exception {
        String frame = run("render");
        // The fourth row's Pin, at y 153, is not drawn because it does not fit in the list.
        assertTrue(frame.contains("168 81 ffffffff Pin") && !frame.contains("168 153 ffffffff Pin"), frame);
        frame = run("scroll 100 100 -1", "render");
        // One scroll notch moves the rows up 6 pixels: Alpha Mod's text goes to 69, its Pin at 75
        // is hidden at the top, and the fourth row's Pin at 147 now shows.
        assertTrue(frame.contains("20 69 ffffaa00 " + ALPHA), frame);
        assertFalse(frame.contains("168 75 ffffffff Pin"), frame);
        assertTrue(frame.contains("168 147 ffffffff Pin"), frame);
    }
}
