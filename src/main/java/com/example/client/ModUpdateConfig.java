package com.example.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * mod_update_checker.json in Forge's config folder: the CurseForge API key and the release
 * channels to offer. A missing file is written with the defaults, and one that can't be read
 * leaves the defaults in force.
 */
public final class ModUpdateConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static volatile Values values = new Values();

    private static final class Values {
        String curseForgeApiKey = "";
        List<String> versionTypes = List.of("release", "beta");
    }

    private ModUpdateConfig() {}

    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("mod_update_checker.json");
        Values loaded = new Values();
        try {
            if (Files.exists(file)) {
                Values read = GSON.fromJson(Files.readString(file), Values.class);
                if (read != null) loaded = read;
            } else {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(loaded));
            }
        } catch (Exception ignored) {}
        values = loaded;
    }

    public static String getCurseForgeApiKey() {
        String key = values.curseForgeApiKey;
        return key == null ? "" : key;
    }

    public static boolean isVersionTypeEnabled(String type) {
        List<String> types = values.versionTypes;
        return types != null && types.contains(type);
    }
}
