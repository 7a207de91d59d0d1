/*
 * At the END phase of every server tick, walks the entities from m_8583_() of each level in
 * m_129785_(). For each CE6 that passes m_6084_() and whose m_19880_() contains "light", it spawns
 * three drifting SUBTLE_LIGHT particles around it. The handler keeps no state, so whether a boss
 * glows depends only on that tag, which is checked again on every tick.
 */
package net.jh.EssenceMod.entity.stick;

import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CE6LightEffectHandler {

    private static final String LIGHT_TAG = "light";

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so particles are spawned once per tick rather than at
        // both phases.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        for (ServerLevel serverLevel : event.getServer().m_129785_()) {
            for (Entity entity : serverLevel.m_8583_()) {
                if (!(entity instanceof CE6 ce6)) {
                    continue;
                }
                if (!ce6.m_6084_() || !ce6.m_19880_().contains(LIGHT_TAG)) {
                    continue;
                }
                spawnLightAroundEntity(serverLevel, ce6);
            }
        }
    }

    private static void spawnLightAroundEntity(ServerLevel serverLevel, CE6 entity) {
        RandomSource random = entity.m_217043_();

        Vec3 movement = entity.m_20184_();
        Vec3 basePos = entity.m_20182_();

        double width = entity.m_20205_();
        double height = entity.m_20206_();

        int particleCount = 3;

        for (int i = 0; i < particleCount; i++) {
            // 原地围绕生物散开
            double offsetX = (random.m_188500_() - 0.5D) * width * 30.0D;
            // The vertical offset only goes upward, scaled by up to 3.5 heights, while the
            // horizontal spread is scaled by ±15 widths; for a width of 0.6, a particle can land
            // up to 9 blocks away on X and on Z.
            double offsetY = random.m_188500_() * height * 3.5D;
            double offsetZ = (random.m_188500_() - 0.5D) * width * 30.0D;

            double x = basePos.f_82479_ + offsetX;
            double y = basePos.f_82480_ + offsetY;
            double z = basePos.f_82481_ + offsetZ;

            // 尽量保持静止，只跟随生物轻微飘动
            double vx = movement.f_82479_ * 0.2D + (random.m_188500_() - 0.5D) * 0.08D;
            // Vertical velocity adds 0.02 plus 0.05 times a random draw on top of 20% of the
            // entity's Y movement; horizontal jitter is 0.08 times a draw centred on zero.
            double vy = movement.f_82480_ * 0.2D + 0.02D + random.m_188500_() * 0.05D;
            double vz = movement.f_82481_ * 0.2D + (random.m_188500_() - 0.5D) * 0.08D;

            // The computed velocity travels in the particle options rather than in the send call,
            // whose three offset arguments are all zero.
            ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                    ECParticles.SUBTLE_LIGHT.get(),
                    (float) vx,
                    (float) vy,
                    (float) vz,
                    0.08F
            );

            serverLevel.m_8767_(
                    options,
                    x,
                    y,
                    z,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.08D
            );
        }
    }
}
