/*
 * Registers the mod under MODID and, only when FMLEnvironment reports the client distribution,
 * calls ModUpdateCheckerClient.init, so other distributions skip client setup.
 */
package com.example;

import com.example.client.ModUpdateCheckerClient;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(ModUpdateChecker.MODID)
public class ModUpdateChecker {
    public static final String MODID = "mod_update_checker";

    public ModUpdateChecker() {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ModUpdateCheckerClient.init();
        }
    }
}
