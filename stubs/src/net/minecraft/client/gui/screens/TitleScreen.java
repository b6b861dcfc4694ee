// Stand-in for Minecraft's TitleScreen: shows the game version and whatever widgets mods add.
package net.minecraft.client.gui.screens;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public static final CubeMap f_96716_ = new CubeMap();

    public TitleScreen() {
        super(Component.m_237113_("Title"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The version is centred here, while Minecraft draws it at the left edge.
        guiGraphics.m_280137_(f_96547_, "Minecraft " + SharedConstants.m_183709_().m_132493_(), f_96543_ / 2, f_96544_ - 10, 0xFFFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
