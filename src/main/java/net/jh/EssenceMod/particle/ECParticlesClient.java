package net.jh.EssenceMod.particle;

import net.jh.EssenceMod.particle.dashring.ENDashRingParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only subscriber on the mod event bus that binds each type from ECParticles to the
 * Provider that builds its particles. registerSpriteSet passes each Provider constructor the
 * SpriteSet loaded for that type, and the particles then pick their frames from that set.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ECParticlesClient {

    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // Each of the nine types in ECParticles gets one provider here. A type added there without
        // a matching line here has no factory to build its particles on the client.
        event.registerSpriteSet(ECParticles.BLOOD_SMOKE.get(), ECBloodSmokeParticle.Provider::new);
        event.registerSpriteSet(ECParticles.BLOOD_SPARK.get(),   ECBloodSparkParticle.Provider::new);
        event.registerSpriteSet(ECParticles.BLOOD_SHARD.get(),    ECBloodShardParticle.Provider::new);

        event.registerSpriteSet(ECParticles.SUBTLE.get(),      ECSubParticle.Provider::new);
        event.registerSpriteSet(ECParticles.SUBTLE_LIGHT.get(), ECSubLightParticle.Provider::new);

        event.registerSpriteSet(ECParticles.DASH_RING.get(), ENDashRingParticle.Provider::new);

        event.registerSpriteSet(ECParticles.BOOM.get(), ECBoomParticle.Provider::new);
        event.registerSpriteSet(ECParticles.LIGHTNING_BOLT.get(), ECLightingBoltParticle.Provider::new);
        event.registerSpriteSet(ECParticles.LIGHTNING_SPARK.get(), ECLightingSparkParticle.Provider::new);
    }
}
