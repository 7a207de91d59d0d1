package net.jh.EssenceMod.particle;

import com.mojang.serialization.Codec;

import net.jh.EssenceMod.particle.dashring.ECRingParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/**
 * Declares the mod's particle types in a DeferredRegister under the "essence" namespace. Each
 * RegistryObject resolves to its type only after the register has been hooked to the mod event bus
 * and registration has run. That is why ECParticlesClient calls get() inside a registration event.
 * Eight of the types are ECDirectionalParticleType built with false. DASH_RING is a plain
 * ParticleType tied to ECRingParticleOptions.
 */
public class ECParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "essence");

    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SMOKE = PARTICLE_TYPES.register("blood_smoke", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SPARK = PARTICLE_TYPES.register("blood_spark", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SHARD = PARTICLE_TYPES.register("blood_shard", () -> new ECDirectionalParticleType(false));

    public static final RegistryObject<ECDirectionalParticleType> BOOM = PARTICLE_TYPES.register("boom", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> LIGHTNING_BOLT = PARTICLE_TYPES.register("lightning_bolt", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> LIGHTNING_SPARK = PARTICLE_TYPES.register("lightning_spark", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> SUBTLE = PARTICLE_TYPES.register("subtle", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> SUBTLE_LIGHT = PARTICLE_TYPES.register("subtle_light", () -> new ECDirectionalParticleType(false));

    /**
     * The constructor takes ECRingParticleOptions.DESERIALIZER and the anonymous subclass returns
     * ECRingParticleOptions.CODEC from m_7652_, so both paths read the same options class.
     */
    public static final RegistryObject<ParticleType<ECRingParticleOptions>> DASH_RING =
            PARTICLE_TYPES.register("dash_ring", () -> new ParticleType<>(false, ECRingParticleOptions.DESERIALIZER) {
                @NotNull
                @Override
                public Codec<ECRingParticleOptions> m_7652_() {
                    return ECRingParticleOptions.CODEC;
                }
            });
}
