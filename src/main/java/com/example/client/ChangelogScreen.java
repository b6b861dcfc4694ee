/*
 * Shows the changelog of one ModUpdate: four header lines, a scrollable band of wrapped text
 * between TOP and contentBottom, and a row of buttons. m_7856_ places the buttons and calls
 * rebuildLines, which normalizes markdown-like text and wraps it into lines at the current
 * f_96543_. m_6050_ and rebuildLines both change the shared scrollOffset and lines state and then
 * pass through clampScroll, and m_88315_ draws from that state. m_7379_, also bound to the Back
 * button, hands control back to the parent screen.
 */
package com.example.client;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ChangelogScreen extends Screen {
    /**
     * LEFT is the margin on both sides; TOP is where the text band starts, just under the
     * separator drawn at y 82; BOTTOM is the height kept clear under the band for the button row.
     */
    private static final int LEFT = 20;
    private static final int TOP = 91;
    private static final int BOTTOM = 52;
    /**
     * Locale.ROOT and a fixed UTC zone make the published date read the same whatever the system
     * locale or time zone.
     */
    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm 'UTC'", Locale.ROOT).withZone(ZoneOffset.UTC);

    private final Screen parent;
    private final ModUpdate mod;
    /**
     * Starts empty so contentHeight is 0 and scrolling is pinned at 0 until rebuildLines has run.
     */
    private List<FormattedCharSequence> lines = List.of();
    /**
     * Pixels the text is shifted upward; clampScroll keeps it between 0 and the overflow of the
     * text past the band.
     */
    private int scrollOffset = 0;

    public ChangelogScreen(Screen parent, ModUpdate mod) {
        super(Component.m_237113_("Changelog"));
        this.parent = parent;
        this.mod = mod;
    }

    @Override
    protected void m_7856_() {
        // The buttons form one centered row 35 px above the bottom; for example, with f_96543_ =
        // 400, totalWidth is 213, startX is 93 and the Back button sits at 93 + 125 + 8 = 226.
        int buttonY = this.f_96544_ - 35;
        int openWidth = 125;
        int backWidth = 80;
        int gap = 8;
        int totalWidth = openWidth + gap + backWidth;
        int startX = (this.f_96543_ - totalWidth) / 2;

        String url = this.mod.getProviderUrl();
        if (url != null && !url.isBlank()) {
            this.m_142416_(new StyledButtonWidget(startX, buttonY, openWidth, 20,
                    Component.m_237113_("Open Release"), false, () -> Util.m_137581_().m_137646_(url)));
        }

        // Without a URL only Back is shown, centered on its own: (400 - 80) / 2 = 160 for a width
        // of 400.
        int backX = (url != null && !url.isBlank()) ? startX + openWidth + gap : (this.f_96543_ - backWidth) / 2;
        this.m_142416_(new StyledButtonWidget(backX, buttonY, backWidth, 20,
                Component.m_237113_("← Back"), false, this::m_7379_));

        // Wrapping is redone here because textWidth depends on f_96543_, which this method reads.
        this.rebuildLines();
    }

    private void rebuildLines() {
        String changelog = this.mod.getChangelog();
        // The placeholder skips normalizeChangelog and is wrapped as is.
        if (changelog == null || changelog.isBlank()) {
            changelog = "No changelog provided by this version.";
        } else {
            changelog = this.normalizeChangelog(changelog);
        }

        // The 80 px floor keeps wrapping workable on narrow screens: a width of 100 gives 60,
        // raised to 80.
        int textWidth = Math.max(80, this.f_96543_ - (LEFT * 2));
        this.lines = this.f_96547_.m_92923_(Component.m_237113_(changelog), textWidth);
        // Re-wrapping can shrink the line count, so the old offset may now be past the end.
        this.clampScroll();
    }

    private String normalizeChangelog(String value) {
        // Line endings are unified first so the (?m)^ anchors below see every line, including ones
        // ended by a lone carriage return.
        String text = value.replace("\r\n", "\n").replace('\r', '\n');
        // Leading one to six # marks and the whitespace after them become a single space, so "##
        // Fixes" turns into " Fixes".
        text = text.replaceAll("(?m)^#{1,6}\\s*", " ");
        // Bullet lines starting with - or * plus whitespace get a bullet glyph; "  - fixed crash"
        // becomes "• fixed crash".
        text = text.replaceAll("(?m)^\\s*[-*]\\s+", "• ");
        text = text.replaceAll("\\[([^\\]]+)\\]\\((https?://[^)]+)\\)", "$1 ($2)");
        text = text.replace("```", "");
        return text.trim();
    }

    private int contentBottom() {
        return this.f_96544_ - BOTTOM;
    }

    private int contentHeight() {
        return this.lines.size() * this.f_96547_.f_92713_;
    }

    private void clampScroll() {
        // The viewport is floored at 0 when the screen is shorter than TOP + BOTTOM; with 40 lines
        // at f_92713_ = 9 (360 px) and a 200 px viewport, maxScroll is 160.
        int viewportHeight = Math.max(0, this.contentBottom() - TOP);
        int maxScroll = Math.max(0, this.contentHeight() - viewportHeight);
        if (this.scrollOffset < 0) this.scrollOffset = 0;
        if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;
    }

    private String providerName() {
        // A null provider is caught here because switching on a null enum would throw.
        if (this.mod.getProvider() == null) return "Unknown source";
        return switch (this.mod.getProvider()) {
            case MODRINTH -> "Modrinth";
            case CURSEFORGE -> "CurseForge";
            case GITHUB -> "GitHub";
        };
    }

    private String publishedDate() {
        String value = this.mod.getPublishedDate();
        if (value == null || value.isBlank()) {
            return "Date unavailable";
        }

        // Instant.parse needs an ISO-8601 instant; any other text is shown raw instead of failing.
        try {
            return DATE_FORMAT.format(Instant.parse(value));
        } catch (Exception ignored) {
            return value;
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Outside the text band the event goes to super unchanged and the text does not move.
        if (mouseY < TOP || mouseY > this.contentBottom()) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        // Each unit of delta moves 2.5 lines, and positive delta moves toward the top: delta 1
        // with f_92713_ = 9 subtracts (int) 22.5 = 22 px. Returning true stops further handling of
        // the event.
        this.scrollOffset -= (int) (delta * this.f_96547_.f_92713_ * 2.5);
        this.clampScroll();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // When the parent is an UpdateScreen its own background routine is reused; otherwise
        // m_280273_ draws one.
        if (this.parent instanceof UpdateScreen updateScreen) {
            updateScreen.renderMenuBackground(graphics, mouseX, mouseY, partialTick);
        } else {
            this.m_280273_(graphics);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        String latest = this.mod.getLatestVersion() == null || this.mod.getLatestVersion().isBlank()
                ? "Unknown"
                : this.mod.getLatestVersion();

        graphics.m_280614_(this.f_96547_, Component.m_237113_(this.mod.getName() + " — Changelog"), LEFT, 14, 0xFFFFFFFF, true);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Version: " + latest + "   Channel: " + (this.mod.getLatestChannel() == null ? "unknown" : this.mod.getLatestChannel())),
                LEFT, 35, 0xFFFFAA00, true);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Source: " + this.providerName() + "   Published: " + this.publishedDate()),
                LEFT, 52, 0xFFCCCCCC, false);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("Installed: " + this.mod.getInstalledVersion()),
                LEFT, 69, 0xFFAAAAAA, false);
        // A 1 px separator line at y 82, just above TOP.
        graphics.m_280509_(LEFT, 82, this.f_96543_ - LEFT, 83, 0xFF666666);

        int bottom = this.contentBottom();
        // Line drawing is bracketed by m_280588_, given the text-band rectangle, and m_280618_
        // after the loop.
        graphics.m_280588_(LEFT, TOP, this.f_96543_ - LEFT, bottom);

        int y = TOP - this.scrollOffset;
        for (FormattedCharSequence line : this.lines) {
            // Only lines overlapping the band are drawn, so a line partly above TOP or partly
            // below bottom is still drawn.
            if (y + this.f_96547_.f_92713_ >= TOP && y < bottom) {
                graphics.m_280649_(this.f_96547_, line, LEFT, y, 0xFFEAEAEA, false);
            }
            y += this.f_96547_.f_92713_;
        }

        graphics.m_280618_();

        int viewportHeight = bottom - TOP;
        int height = this.contentHeight();
        if (height > viewportHeight && viewportHeight > 0) {
            // Thumb size is the visible fraction of the band, at least 18 px: viewport 200 and
            // height 360 give 111; maxScroll 160 leaves a range of 89, so scrollOffset 80 puts the
            // thumb at 91 + (int) 44.5 = 135.
            int scrollbarHeight = Math.max(18, (int) ((double) viewportHeight * viewportHeight / height));
            int maxScroll = height - viewportHeight;
            int scrollbarRange = viewportHeight - scrollbarHeight;
            int scrollbarY = TOP + (maxScroll == 0 ? 0 : (int) ((double) this.scrollOffset / maxScroll * scrollbarRange));
            graphics.m_280509_(this.f_96543_ - 7, scrollbarY, this.f_96543_ - 3, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }
    }

    @Override
    public void m_7379_() {
        // Nothing happens while f_96541_ is null; otherwise parent is passed to its m_91152_.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }
}
