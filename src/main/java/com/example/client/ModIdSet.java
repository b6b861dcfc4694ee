/*
 * Stores mod ids as a JSON array in Forge's config folder. The file is read lazily on first use
 * and rewritten whole only when add or remove actually changes the set. ids() is reached only from
 * the three synchronized methods, so loading and saving share the instance lock.
 */
package com.example.client;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * A set of mod ids kept as a JSON array in Forge's config folder: read on first use and written
 * on each change.
 */
final class ModIdSet {
    private static final Gson GSON = new Gson();
    private final String fileName;
    private Set<String> ids;

    ModIdSet(String fileName) {
        this.fileName = fileName;
    }

    synchronized boolean contains(String id) {
        return ids().contains(id);
    }

    synchronized void add(String id) {
        if (ids().add(id)) save();
    }

    synchronized void remove(String id) {
        if (ids().remove(id)) save();
    }

    private Set<String> ids() {
        if (ids == null) {
            ids = new LinkedHashSet<>();
            try {
                // A missing, unreadable or malformed file leaves the set empty, and once the set
                // is loaded the file is never read again.
                String[] read = GSON.fromJson(Files.readString(file()), String[].class);
                if (read != null) ids.addAll(List.of(read));
            } catch (Exception ignored) {}
        }
        return ids;
    }

    private void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(ids));
        } catch (Exception ignored) {}
    }

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }
}
