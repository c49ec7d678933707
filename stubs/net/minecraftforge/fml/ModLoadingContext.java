// Stands in for Forge's ModLoadingContext: the mod being loaded; a registered config is read from the game's config folder.
package net.minecraftforge.fml;

import java.io.File;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String name = "config/" + modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        File file = new File(Minecraft.m_91087_().f_91069_, name);
        spec.load(file);
        System.out.println("[forge] config " + type + " " + name + (file.exists() ? "" : " (defaults)"));
    }
}
