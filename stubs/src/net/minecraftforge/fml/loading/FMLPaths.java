// Stand-in for Forge's FMLPaths: the game's folders, set from --gameDir at start.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    MODSDIR("mods"),
    CONFIGDIR("config");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths value : values()) {
            value.path = gameDir.resolve(value.relative).toAbsolutePath();
        }
    }

    public Path get() {
        return path;
    }
}
