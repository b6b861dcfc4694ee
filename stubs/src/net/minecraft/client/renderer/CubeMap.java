// Stand-in for Minecraft's CubeMap: the title screen's panorama textures, which are never drawn here.
package net.minecraft.client.renderer;

public class CubeMap {
}
