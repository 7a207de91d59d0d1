// Plain stand-in for Forge (ModConfig), written from this mod's calls.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }

    /** The file name Forge gives a mod's config of this type, e.g. essence-common.toml. */
    public String fileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }
}
