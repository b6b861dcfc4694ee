// Stand-in for Minecraft's Util: opening a URL prints it instead of starting a browser.
package net.minecraft;

public class Util {
    public static OS m_137581_() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        public void m_137646_(String url) {
            System.out.println("Opening URL: " + url);
        }
    }
}
