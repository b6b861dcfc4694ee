// Stand-in for Minecraft's GuiGraphics: draws on no screen. It records each piece of text drawn,
// with its position and colour, and leaves out text that falls wholly outside the clip rectangle.
// Fills and gradients draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final List<String> frame = new ArrayList<>();
    private int[] clip;

    /** The frame as text lines: x, y, colour (ARGB) and the text. */
    public List<String> frame() {
        return frame;
    }

    public void m_280588_(int left, int top, int right, int bottom) {
        clip = new int[]{left, top, right, bottom};
    }

    public void m_280618_() {
        clip = null;
    }

    public void m_280509_(int left, int top, int right, int bottom, int color) {
    }

    public void m_280024_(int left, int top, int right, int bottom, int colorFrom, int colorTo) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int right = x + font.m_92895_(text);
        if (!text.isEmpty() && (clip == null || (right > clip[0] && x < clip[2] && y + font.f_92713_ > clip[1] && y < clip[3]))) {
            frame.add(String.format("%d %d %08x %s", x, y, color, text));
        }
        return right;
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }
}
