// Plain stand-in for Forge (ForgeRegistries), written from this mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");
    public static final Registry<ParticleType<?>> PARTICLE_TYPES = new Registry<>("particle_type");
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
}
