// Plain stand-in for Minecraft 1.20.1 (ParticleTypes), written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's own particle types the mod sends, registered under the minecraft namespace. */
public final class ParticleTypes {
    /** Smoke puffs. */
    public static final SimpleParticleType f_123762_ = register("smoke", false);
    /** End rod sparks: small glowing motes, the lightning warning sparks and the gathering effects. */
    public static final SimpleParticleType f_123810_ = register("end_rod", false);
    /** Reverse portal particles, left where a teleport ends. */
    public static final SimpleParticleType f_123755_ = register("reverse_portal", false);
    /** Large smoke clouds spreading over the ground. */
    public static final SimpleParticleType f_123777_ = register("cloud", false);
    /** One large explosion burst. */
    public static final SimpleParticleType f_123812_ = register("explosion", true);
    /** A glint floating around a glowing block. */
    public static final SimpleParticleType f_175833_ = register("glow", false);
    /** Crumbs of a block. */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block",
            new ParticleType<>(false, BlockParticleOption.DESERIALIZER));

    private static SimpleParticleType register(String path, boolean overrideLimiter) {
        return register(path, new SimpleParticleType(overrideLimiter));
    }

    private static <T extends ParticleType<?>> T register(String path, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }

    /** Loads the class, so its types are registered. */
    public static void bootstrap() {
    }
}
