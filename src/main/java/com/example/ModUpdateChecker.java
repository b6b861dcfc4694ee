package com.example;

import net.minecraftforge.fml.common.Mod;

@Mod(ModUpdateChecker.MODID)
public class ModUpdateChecker {
    public static final String MODID = "mod_update_checker";
}
