// Plain stand-in for Combat Evolution (CEParticles), written from this mod's calls.
package net.shelmarow.combat_evolution.client.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Combat Evolution's particle types, registered under its namespace. */
public final class CEParticles {
    private static final SimpleParticleType BYPASS_GUARD_WARNING_TYPE = new SimpleParticleType(true);

    static {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("combat_evolution", "bypass_guard_warning"), BYPASS_GUARD_WARNING_TYPE);
    }

    /** The mark shown over a target whose guard the next attack will go through. */
    public static final Supplier<SimpleParticleType> BYPASS_GUARD_WARNING = () -> BYPASS_GUARD_WARNING_TYPE;
}
