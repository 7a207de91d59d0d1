// Plain stand-in for Epic Fight (EpicFightParticles), written from this mod's calls.
package yesman.epicfight.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Epic Fight's particle types, registered under the epicfight namespace. */
public final class EpicFightParticles {
    /**
     * This stub registers each type when the class loads and its suppliers return those objects
     * directly, unlike Epic Fight's deferred registry entries.
     */
    private static final SimpleParticleType WHITE_AFTERIMAGE_TYPE = register("white_afterimage", new SimpleParticleType(true));
    private static final HitParticleType HIT_BLUNT_TYPE = register("hit_blunt", new HitParticleType(true));

    public static final Supplier<SimpleParticleType> WHITE_AFTERIMAGE = () -> WHITE_AFTERIMAGE_TYPE;
    public static final Supplier<HitParticleType> HIT_BLUNT = () -> HIT_BLUNT_TYPE;

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("epicfight", name), type);
        return type;
    }
}
