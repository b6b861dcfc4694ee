package com.example.client;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The client side of the mod: gathers the installed mods, checks them, and adds the "Mod Updates"
 * button to the title screen.
 */
public final class ModUpdateCheckerClient {
    /** Null until the mods are first gathered. */
    public static volatile List<ModUpdate> MOD_UPDATES;

    private ModUpdateCheckerClient() {}

    public static void init() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ScreenEvent.Init.Post.class, ModUpdateCheckerClient::onScreenInit);
        refresh();
    }

    private static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof TitleScreen titleScreen) {
            event.addListener(new StyledButtonWidget(10, 10, 100, 20, Component.m_237113_("Mod Updates"), false,
                    () -> Minecraft.m_91087_().m_91152_(new UpdateScreen(titleScreen))));
        }
    }

    /**
     * Off the calling thread, lists every mod in Forge's ModList as a new ModUpdate, publishes the
     * list, and completes when the CurseForge check of that list is done.
     */
    public static CompletableFuture<Void> refresh() {
        return CompletableFuture.supplyAsync(() -> {
            List<ModUpdate> mods = new ArrayList<>();
            for (IModInfo info : ModList.get().getMods()) {
                Path file = info.getOwningFile() == null ? null : info.getOwningFile().getFile().getFilePath();
                mods.add(new ModUpdate(info.getModId(), info.getDisplayName(), info.getVersion().toString(), fingerprint(file)));
            }
            MOD_UPDATES = mods;
            return mods;
        }).thenCompose(CurseForgeChecker::checkUnknown);
    }

    /**
     * CurseForge's file fingerprint: 32-bit MurmurHash2 with seed 1 over the file's bytes less
     * every tab, line feed, carriage return and space. A file that can't be read gives 0.
     */
    public static long fingerprint(Path file) {
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        try {
            for (byte value : Files.readAllBytes(file)) {
                if (value != 9 && value != 10 && value != 13 && value != 32) kept.write(value);
            }
        } catch (Exception e) {
            return 0L;
        }
        byte[] data = kept.toByteArray();
        int m = 0x5bd1e995;
        int length = data.length;
        int hash = 1 ^ length;
        int index = 0;
        for (; length - index >= 4; index += 4) {
            int k = (data[index] & 0xff) | (data[index + 1] & 0xff) << 8 | (data[index + 2] & 0xff) << 16 | (data[index + 3] & 0xff) << 24;
            k *= m;
            k ^= k >>> 24;
            k *= m;
            hash = hash * m ^ k;
        }
        switch (length - index) {
            case 3:
                hash ^= (data[index + 2] & 0xff) << 16;
            case 2:
                hash ^= (data[index + 1] & 0xff) << 8;
            case 1:
                hash ^= data[index] & 0xff;
                hash *= m;
        }
        hash ^= hash >>> 13;
        hash *= m;
        hash ^= hash >>> 15;
        return hash & 0xFFFFFFFFL;
    }
}
