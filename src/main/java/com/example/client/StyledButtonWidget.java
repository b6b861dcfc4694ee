package com.example.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;

/**
 * A flat button: a dark fill, lighter when hovered or focused, an amber bar under the label when
 * selected (the active filter), and a dimmed label while inactive.
 */
public class StyledButtonWidget extends AbstractButton {
    private final boolean selected;
    private final Runnable onPress;

    public StyledButtonWidget(int x, int y, int width, int height, Component message, boolean selected, Runnable onPress) {
        super(x, y, width, height, message);
        this.selected = selected;
        this.onPress = onPress;
    }

    @Override
    public void m_5691_() {
        onPress.run();
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = m_252754_();
        int top = m_252907_();
        int right = left + m_5711_();
        int bottom = top + m_93694_();
        int fill = !this.f_93623_ ? 0x80202020 : m_198029_() ? 0xC0505050 : 0xC0303030;
        guiGraphics.m_280509_(left, top, right, bottom, fill);
        if (selected) {
            guiGraphics.m_280509_(left, bottom - 2, right, bottom, 0xFFFFAA00);
        }
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), left + m_5711_() / 2, top + (m_93694_() - 8) / 2,
                this.f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
