// Stand-in for Minecraft's PanoramaRenderer: draws nothing.
package net.minecraft.client.renderer;

public class PanoramaRenderer {
    public PanoramaRenderer(CubeMap cubeMap) {
    }

    public void m_110003_(float partialTick, float alpha) {
    }
}
