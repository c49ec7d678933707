// Stands in for Forge's ModConfig: the kinds of config a mod registers.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
