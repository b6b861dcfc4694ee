/*
 * Lists the mods tracked by ModUpdateCheckerClient.MOD_UPDATES with their update status, and lets
 * the user search, filter, pin, ignore, open provider pages, view notes and trigger a refresh.
 * m_7856_ builds one set of row buttons per mod up front, each kept in a parallel list beside the
 * mod it belongs to. Searching and scrolling never rebuild those widgets: updateButtonPositions
 * recomputes the filtered, pin-sorted list from getVisibleMods and moves or hides each button to
 * match. Filter changes, pin and ignore toggles and finished refreshes swap in a fresh
 * UpdateScreen that carries over the parent, filter, search text and scroll offset.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;

public class UpdateScreen extends Screen {
    private final Screen parent;
    private EditBox searchBox;
    /**
     * Search text, filter and scroll offset are the state handed to every replacement screen, so
     * they survive each rebuild.
     */
    private String searchText = "";
    private Filter activeFilter = Filter.ALL;
    /**
     * Pixel offset subtracted from every row's y; it is clamped to the scrollable range only in
     * the scroll handler.
     */
    private int scrollOffset = 0;

    private static final int TOP = 75;
    private static final int BOTTOM = 75;
    private static final int ROW_HEIGHT = 24;
    private static final int BUTTON_WIDTH = 28;
    private static final int BUTTON_GAP = 3;
    private static final int BUTTON_RIGHT = 10;
    /**
     * 28 * 3 + 3 * 2 = 90 pixels for the three provider buttons and their two gaps.
     */
    private static final int BUTTONS_WIDTH = BUTTON_WIDTH * 3 + BUTTON_GAP * 2;
    private static final int ACTION_WIDTH = 62;
    private static final int ACTION_GAP = 4;
    private static final int NOTES_WIDTH = 52;
    private static final int PIN_WIDTH = 48;
    /**
     * Static, so the screens that replace each other on every toggle all share one renderer
     * instead of each creating their own.
     */
    private static final PanoramaRenderer PANORAMA = new PanoramaRenderer(TitleScreen.f_96716_);

    private enum Filter {
        ALL,
        UPDATES,
        IGNORED,
        PINNED
    }

    /**
     * Each button list and its matching mod list are appended together, so index i in one always
     * pairs with index i in the other; updateButtonPositions relies on that pairing.
     */
    private final List<StyledButtonWidget> providerButtons = new ArrayList<>();
    private final List<ModUpdate> providerButtonMods = new ArrayList<>();
    /**
     * Provider slot 0, 1 or 2 for each provider button, kept so its column x can be recomputed.
     */
    private final List<Integer> providerButtonSlots = new ArrayList<>();
    private final List<StyledButtonWidget> actionButtons = new ArrayList<>();
    private final List<ModUpdate> actionButtonMods = new ArrayList<>();
    private final List<StyledButtonWidget> notesButtons = new ArrayList<>();
    private final List<ModUpdate> notesButtonMods = new ArrayList<>();
    private final List<StyledButtonWidget> pinButtons = new ArrayList<>();
    private final List<ModUpdate> pinButtonMods = new ArrayList<>();

    public UpdateScreen(Screen parent) {
        this(parent, Filter.ALL, "", 0);
    }

    /**
     * Used by every rebuild path so view state carries over; the public constructor starts from
     * the ALL filter, empty search and no scroll.
     */
    private UpdateScreen(Screen parent, Filter filter, String searchText, int scrollOffset) {
        super(Component.m_237113_("Mod Updates"));
        this.parent = parent;
        this.activeFilter = filter;
        this.searchText = searchText;
        this.scrollOffset = scrollOffset;
    }

    /**
     * Over a TitleScreen parent it draws the shared panorama and then a dark overlay (colors 0 and
     * 0x80000000); any other parent gets m_280273_ instead.
     */
    public void renderMenuBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.parent instanceof TitleScreen) {
            PANORAMA.m_110003_(partialTick, 1.0f);
            guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0, 0x80000000);
        } else {
            this.m_280273_(guiGraphics);
        }
    }

    @Override
    protected void m_7856_() {
        // The lists are emptied first so they hold only widgets created in this pass; leftover
        // entries would still be moved and shown by updateButtonPositions.
        providerButtons.clear();
        providerButtonMods.clear();
        providerButtonSlots.clear();
        actionButtons.clear();
        actionButtonMods.clear();
        notesButtons.clear();
        notesButtonMods.clear();
        pinButtons.clear();
        pinButtonMods.clear();

        // Right-aligned with a 20 px margin and capped at 220 px; for example, at a width of 400
        // the box is 220 wide at x = 160.
        int searchWidth = Math.min(220, this.f_96543_ - 40);
        this.searchBox = new EditBox(this.f_96547_, this.f_96543_ - searchWidth - 20, 12, searchWidth, 20, Component.m_237113_("Search mods"));
        this.searchBox.m_94199_(100);
        this.searchBox.m_94144_(searchText);
        // Typing only filters and repositions the existing buttons, without rebuilding, and jumps
        // back to the top because the old offset may point past the shorter list.
        this.searchBox.m_94151_(value -> {
            searchText = value;
            scrollOffset = 0;
            updateButtonPositions();
        });
        this.m_142416_(searchBox);

        createFilterButton("All", Filter.ALL, 20, 45, 60);
        createFilterButton("Updates", Filter.UPDATES, 85, 45, 80);
        createFilterButton("Ignored", Filter.IGNORED, 170, 45, 75);
        createFilterButton("Pinned", Filter.PINNED, 250, 45, 70);

        // Buttons are created for every mod whatever the current filter or search; the ones that
        // don't match are hidden later by positionButton.
        List<ModUpdate> mods = ModUpdateCheckerClient.MOD_UPDATES;
        if (mods != null) {
            for (ModUpdate mod : mods) {
                boolean ignored = IgnoredMods.isIgnored(mod.getId());
                boolean outdated = mod.getStatus() == ModUpdate.Status.OUTDATED;

                if (outdated) {
                    String[] urls = getProviderUrls(mod);
                    // Labels must stay in the same order as the slots returned by getProviderUrls:
                    // Modrinth, CurseForge, GitHub.
                    String[] labels = {"MR", "CF", "GH"};

                    for (int slot = 0; slot < urls.length; slot++) {
                        String url = urls[slot];
                        // An empty slot gets no button, but the others keep their own slot index,
                        // so a CF button stays in its column even when there is no MR button.
                        if (url == null || url.isBlank()) {
                            continue;
                        }

                        StyledButtonWidget button = new StyledButtonWidget(
                                providerButtonX(slot),
                                TOP,
                                BUTTON_WIDTH,
                                20,
                                Component.m_237113_(labels[slot]),
                                false,
                                () -> Util.m_137581_().m_137646_(url)
                        );
                        this.m_142416_(button);
                        providerButtons.add(button);
                        providerButtonMods.add(mod);
                        providerButtonSlots.add(slot);
                    }
                }

                if (outdated || ignored) {
                    // Shown for outdated mods and for ignored ones, so an ignored mod can still be
                    // unignored after it stops being outdated; the label is fixed when the button
                    // is built.
                    StyledButtonWidget actionButton = new StyledButtonWidget(actionButtonX(), TOP, ACTION_WIDTH, 20, Component.m_237113_(ignored ? "Unignore" : "Ignore"), false, () -> {
                        // Reads the current ignore state rather than the captured flag, then
                        // reopens so the rebuilt button shows the new label.
                        if (IgnoredMods.isIgnored(mod.getId())) {
                            IgnoredMods.unignore(mod.getId());
                        } else {
                            IgnoredMods.ignore(mod.getId());
                        }
                        reopen();
                    });
                    this.m_142416_(actionButton);
                    actionButtons.add(actionButton);
                    actionButtonMods.add(mod);
                }

                if (outdated) {
                    // Passes this screen along with the mod, so ChangelogScreen receives a
                    // reference back to this screen.
                    StyledButtonWidget notesButton = new StyledButtonWidget(notesButtonX(), TOP, NOTES_WIDTH, 20, Component.m_237113_("Notes"), false,
                            () -> this.f_96541_.m_91152_(new ChangelogScreen(this, mod)));
                    this.m_142416_(notesButton);
                    notesButtons.add(notesButton);
                    notesButtonMods.add(mod);
                }

                // Every mod gets a pin button, whatever its status.
                boolean pinned = PinnedMods.isPinned(mod.getId());
                StyledButtonWidget pinButton = new StyledButtonWidget(pinButtonX(), TOP, PIN_WIDTH, 20, Component.m_237113_(pinned ? "Unpin" : "Pin"), false, () -> {
                    if (PinnedMods.isPinned(mod.getId())) {
                        PinnedMods.unpin(mod.getId());
                    } else {
                        PinnedMods.pin(mod.getId());
                    }
                    reopen();
                });
                this.m_142416_(pinButton);
                pinButtons.add(pinButton);
                pinButtonMods.add(mod);
            }
        }

        // Refresh and Back sit side by side under the list, 95 px each, with a 10 px gap centred
        // on the middle of the screen.
        StyledButtonWidget refreshButton = new StyledButtonWidget(this.f_96543_ / 2 - 100, this.f_96544_ - 45, 95, 20, Component.m_237113_("↻ Refresh"), false, () -> {
            if (this.f_96541_ == null) {
                return;
            }

            Minecraft client = this.f_96541_;
            // refresh completes asynchronously, so client.execute moves the rebuild back onto the
            // client thread. The rebuild only happens if an UpdateScreen is still showing, so a
            // screen the user has since opened isn't replaced, and it keeps that screen's filter,
            // search and scroll, so changes made while the refresh ran aren't undone.
            ModUpdateCheckerClient.refresh().thenRun(() -> client.execute(() -> {
                if (client.f_91080_ instanceof UpdateScreen current) {
                    client.m_91152_(new UpdateScreen(current.parent, current.activeFilter, current.searchText, current.scrollOffset));
                }
            }));
        });
        this.m_142416_(refreshButton);

        StyledButtonWidget backButton = new StyledButtonWidget(this.f_96543_ / 2 + 5, this.f_96544_ - 45, 95, 20, Component.m_237113_("← Back"), false, this::m_7379_);
        this.m_142416_(backButton);
        // Places and hides the buttons just created, because they were all built at row TOP.
        updateButtonPositions();
    }

    /**
     * For a width of 400: 400 - 10 - 90 = 300, so slots sit at x 300, 331 and 362, and the last
     * ends 10 px from the right edge.
     */
    private int providerButtonX(int slot) {
        return this.f_96543_ - BUTTON_RIGHT - BUTTONS_WIDTH + slot * (BUTTON_WIDTH + BUTTON_GAP);
    }

    private int actionButtonX() {
        // The columns are chained leftwards with 4 px gaps; at width 400 action is at 234, notes
        // at 178 and pin at 126.
        return providerButtonX(0) - ACTION_GAP - ACTION_WIDTH;
    }

    private int notesButtonX() {
        return actionButtonX() - ACTION_GAP - NOTES_WIDTH;
    }

    private int pinButtonX() {
        return notesButtonX() - ACTION_GAP - PIN_WIDTH;
    }

    /**
     * Rebuilding is how labels such as Pin/Unpin and the per-mod button set follow a state change,
     * since those are fixed when the buttons are created.
     */
    private void reopen() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(new UpdateScreen(this.parent, this.activeFilter, this.searchText, this.scrollOffset));
        }
    }

    /**
     * Returns three slots (Modrinth, CurseForge, GitHub) that may be null or blank; each fallback
     * below fills a slot only when it is still empty, so explicit URLs always win.
     */
    private String[] getProviderUrls(ModUpdate mod) {
        String[] urls = new String[]{
                mod.getModrinthUrl(),
                mod.getCurseForgeUrl(),
                mod.getGithubUrl()
        };

        // A Modrinth project id alone is enough to build the page link.
        if ((urls[0] == null || urls[0].isBlank()) && mod.getProjectId() != null && !mod.getProjectId().isBlank()) {
            urls[0] = "https://modrinth.com/mod/" + mod.getProjectId();
        }

        if ((urls[2] == null || urls[2].isBlank()) && mod.getGithubRepository() != null && !mod.getGithubRepository().isBlank()) {
            String repository = mod.getGithubRepository().trim();
            // A repository given as a full http(s) URL is used as is; anything else is treated as
            // a path on github.com.
            if (repository.startsWith("https://") || repository.startsWith("http://")) {
                urls[2] = repository;
            } else {
                urls[2] = "https://github.com/" + repository.replaceAll("^/+", "");
            }
        }

        // The generic provider URL is the last resort, placed in the slot matching its provider.
        if (mod.getProvider() != null && mod.getProviderUrl() != null && !mod.getProviderUrl().isBlank()) {
            int slot = switch (mod.getProvider()) {
                case MODRINTH -> 0;
                case CURSEFORGE -> 1;
                case GITHUB -> 2;
            };
            if (urls[slot] == null || urls[slot].isBlank()) {
                urls[slot] = mod.getProviderUrl();
            }
        }

        return urls;
    }

    private void createFilterButton(String name, Filter filter, int x, int y, int width) {
        StyledButtonWidget button = new StyledButtonWidget(x, y, width, 20, Component.m_237113_(name), activeFilter == filter, () -> {
            if (this.f_96541_ != null) {
                // Scroll resets to 0 because the new filter yields a list of a different length.
                this.f_96541_.m_91152_(new UpdateScreen(this.parent, filter, this.searchText, 0));
            }
        });
        this.m_142416_(button);
    }

    /**
     * Applies the search, then the filter, and returns a new list; the row index in this list is
     * what decides each button's y.
     */
    private List<ModUpdate> getVisibleMods() {
        List<ModUpdate> allMods = ModUpdateCheckerClient.MOD_UPDATES;
        List<ModUpdate> result = new ArrayList<>();
        if (allMods == null) {
            return result;
        }

        // Matching is a case-insensitive substring test on name or id; a blank or all-space query
        // matches everything.
        String query = this.searchText.trim().toLowerCase(Locale.ROOT);
        for (ModUpdate mod : allMods) {
            if (!query.isEmpty()) {
                String name = mod.getName().toLowerCase(Locale.ROOT);
                String id = mod.getId().toLowerCase(Locale.ROOT);
                if (!name.contains(query) && !id.contains(query)) {
                    continue;
                }
            }

            boolean ignored = IgnoredMods.isIgnored(mod.getId());
            boolean matches = switch (activeFilter) {
                case ALL -> true;
                // UPDATES excludes ignored mods, so it matches the count shown in the header.
                case UPDATES -> mod.getStatus() == ModUpdate.Status.OUTDATED && !ignored;
                case IGNORED -> ignored;
                case PINNED -> PinnedMods.isPinned(mod.getId());
            };

            if (matches) {
                result.add(mod);
            }
        }

        // false sorts before true, so pinned mods come first; List.sort is stable, so each group
        // keeps the order of MOD_UPDATES.
        result.sort(Comparator.comparing(mod -> !PinnedMods.isPinned(mod.getId())));
        return result;
    }

    private void positionButton(StyledButtonWidget button, ModUpdate mod, List<ModUpdate> visibleMods, int x) {
        // A mod missing from the filtered list has its button hidden and disabled, keeping its
        // last position.
        int visibleIndex = visibleMods.indexOf(mod);
        if (visibleIndex == -1) {
            button.f_93624_ = false;
            button.f_93623_ = false;
            return;
        }

        int y = TOP + visibleIndex * ROW_HEIGHT - scrollOffset;
        button.m_252865_(x);
        button.m_253211_(y);
        // Only buttons whose full 20 px fits between TOP and f_96544_ - BOTTOM are shown; with
        // f_96544_ = 300 and no scroll, row 5 (y 195) is shown but row 6 (y 219) is hidden.
        boolean visible = y >= TOP && y + 20 <= this.f_96544_ - BOTTOM;
        button.f_93624_ = visible;
        button.f_93623_ = visible;
    }

    /**
     * The four column loops are independent; each one pairs a button with its mod by the shared
     * index.
     */
    private void updateButtonPositions() {
        List<ModUpdate> visibleMods = getVisibleMods();

        for (int i = 0; i < providerButtons.size(); i++) {
            positionButton(providerButtons.get(i), providerButtonMods.get(i), visibleMods, providerButtonX(providerButtonSlots.get(i)));
        }

        for (int i = 0; i < actionButtons.size(); i++) {
            positionButton(actionButtons.get(i), actionButtonMods.get(i), visibleMods, actionButtonX());
        }

        for (int i = 0; i < notesButtons.size(); i++) {
            positionButton(notesButtons.get(i), notesButtonMods.get(i), visibleMods, notesButtonX());
        }

        for (int i = 0; i < pinButtons.size(); i++) {
            positionButton(pinButtons.get(i), pinButtonMods.get(i), visibleMods, pinButtonX());
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel events above or below the list area go to the default handling instead of
        // scrolling.
        if (mouseY < TOP || mouseY > this.f_96544_ - BOTTOM) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        List<ModUpdate> visibleMods = getVisibleMods();
        int viewportHeight = this.f_96544_ - TOP - BOTTOM;
        int contentHeight = visibleMods.size() * ROW_HEIGHT;
        int maxScroll = Math.max(0, contentHeight - viewportHeight);
        // One wheel step moves 24 * 1.5 = 36 px; with a 150 px viewport and 10 rows (240 px) the
        // offset is clamped to 0..90.
        scrollOffset -= (int) (delta * ROW_HEIGHT * 1.5);
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        updateButtonPositions();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderMenuBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Mod Updates"), 20, 14, 0xFFFFFFFF, true);

        // The header counts outdated, unignored mods across all mods, regardless of the current
        // search or filter.
        int updateCount = countUnignoredUpdates();
        String updateText = updateCount == 0
                ? "No updates available"
                : updateCount + " update" + (updateCount == 1 ? "" : "s") + " available";
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(updateText), 20, 28, updateCount > 0 ? 0xFFFFAA00 : 0xFF55FF55, true);

        List<ModUpdate> visibleMods = getVisibleMods();
        int viewportBottom = this.f_96544_ - BOTTOM;
        // With nothing to list, only the message and summary are drawn, and no rows or scrollbar.
        if (visibleMods.isEmpty()) {
            String emptyText = switch (activeFilter) {
                case ALL -> "No mods match your search.";
                case UPDATES -> "No unignored updates available.";
                case IGNORED -> "No ignored mods.";
                case PINNED -> "No pinned mods yet. Use Pin to keep mods at the top.";
            };
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_(emptyText), this.f_96543_ / 2, TOP + 30, 0xFFFFFFFF);
            renderSummary(guiGraphics);
            return;
        }

        // Row text is limited to the area left of the pin column, at least 20 px; at width 400
        // that is 126 - 7 = 119.
        int textRight = Math.max(20, pinButtonX() - 7);
        guiGraphics.m_280588_(10, TOP, textRight, viewportBottom);
        for (int i = 0; i < visibleMods.size(); i++) {
            ModUpdate mod = visibleMods.get(i);
            // Same y formula as positionButton, so text lines up with its buttons.
            int y = TOP + i * ROW_HEIGHT - scrollOffset;
            String text;
            int color = 0xFFFFFFFF;

            switch (mod.getStatus()) {
                case CHECKING -> {
                    text = mod.getName() + " - Checking...";
                    color = 0xFFFFFF55;
                }
                case UP_TO_DATE -> {
                    text = "✓ " + mod.getName() + "  " + mod.getInstalledVersion() + " - Up to date";
                    color = 0xFF55FF55;
                }
                case OUTDATED -> {
                    String latest = mod.getLatestVersion() == null ? "Unknown" : mod.getLatestVersion();
                    // Same version with a different file still counts as outdated, so the label
                    // points that out.
                    if (mod.isSameVersionDifferentFile()) {
                        latest += " (new file)";
                    }
                    text = "⚠ " + mod.getName() + "  " + mod.getInstalledVersion() + " → " + latest;
                    if (mod.getLatestChannel() != null) {
                        text += " [" + mod.getLatestChannel() + "]";
                    }
                    color = 0xFFFFAA00;
                }
                case UNKNOWN -> {
                    text = "? " + mod.getName() + " - Unknown";
                    color = 0xFFFFFF55;
                }
                case ERROR -> {
                    text = "? " + mod.getName() + " - Check failed";
                    color = 0xFFFF5555;
                }
                default -> text = mod.getName();
            }

            // The star is added after the status text, and the ignored suffix below replaces the
            // status color with gray.
            if (PinnedMods.isPinned(mod.getId())) {
                text = "★ " + text;
            }

            if (IgnoredMods.isIgnored(mod.getId())) {
                text += " [Ignored]";
                color = 0xFFAAAAAA;
            }

            // Rows more than one row above TOP or below the viewport are skipped.
            if (y >= TOP - ROW_HEIGHT && y <= viewportBottom) {
                guiGraphics.m_280056_(this.f_96547_, text, 20, y, color, true);
            }
        }
        guiGraphics.m_280618_();

        int viewportHeight = viewportBottom - TOP;
        int contentHeight = visibleMods.size() * ROW_HEIGHT;
        if (contentHeight > viewportHeight) {
            // Thumb size follows the visible share, with a 20 px minimum: a 150 px viewport over
            // 240 px of content gives 93 px, and at offset 45 of 90 the thumb starts at 75 + 28 =
            // 103.
            int scrollbarHeight = Math.max(20, (int) ((double) viewportHeight * viewportHeight / contentHeight));
            int maxScroll = contentHeight - viewportHeight;
            int scrollbarRange = viewportHeight - scrollbarHeight;
            int scrollbarY = TOP + (maxScroll > 0 ? (int) ((double) scrollOffset / maxScroll * scrollbarRange) : 0);
            guiGraphics.m_280509_(this.f_96543_ - 6, scrollbarY, this.f_96543_ - 2, scrollbarY + scrollbarHeight, 0xFFFFFFFF);
        }

        renderSummary(guiGraphics);
    }

    /**
     * Same rule as the UPDATES filter: outdated and not ignored.
     */
    private int countUnignoredUpdates() {
        int count = 0;
        List<ModUpdate> mods = ModUpdateCheckerClient.MOD_UPDATES;
        if (mods == null) {
            return 0;
        }

        for (ModUpdate mod : mods) {
            if (mod.getStatus() == ModUpdate.Status.OUTDATED && !IgnoredMods.isIgnored(mod.getId())) {
                count++;
            }
        }
        return count;
    }

    private void renderSummary(GuiGraphics guiGraphics) {
        int upToDate = 0;
        int outdated = 0;
        int unknown = 0;
        int ignored = 0;
        int pinned = 0;
        List<ModUpdate> mods = ModUpdateCheckerClient.MOD_UPDATES;
        if (mods != null) {
            for (ModUpdate mod : mods) {
                // Pinned is counted before the ignore check, so a mod that is both pinned and
                // ignored appears in both totals.
                if (PinnedMods.isPinned(mod.getId())) {
                    pinned++;
                }
                if (IgnoredMods.isIgnored(mod.getId())) {
                    ignored++;
                    // Ignored mods are left out of the status counts, and CHECKING mods fall into
                    // no bucket, so the totals can add up to fewer than the mod count.
                    continue;
                }

                switch (mod.getStatus()) {
                    case UP_TO_DATE -> upToDate++;
                    case OUTDATED -> outdated++;
                    case UNKNOWN, ERROR -> unknown++;
                }
            }
        }

        String summary = "Up to date: " + upToDate
                + "   Updates: " + outdated
                + "   Unknown: " + unknown
                + "   Ignored: " + ignored
                + "   Pinned: " + pinned;
        guiGraphics.m_280137_(this.f_96547_, summary, this.f_96543_ / 2, this.f_96544_ - 65, 0xFFFFFFFF);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }
}
