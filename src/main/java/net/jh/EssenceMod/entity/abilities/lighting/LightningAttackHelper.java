/*
 * Schedules delayed lightning attacks on the server. lighting marks a ground point with a ring at
 * once and, after a delay counted in scheduler calls, spawns a damaging LightningStrikeEntity
 * there. BLightning aims at a target plus an offset and shows sparks and then a larger ring during
 * the wind-up. When it fires, it spawns a vanilla bolt, shakes cameras within 60 blocks and
 * launches five staggered rings of ordinary lighting strikes around the point. Every delay is a
 * task handed to AbilityTags.TickScheduler, whose tick returns true while waiting and false once
 * it has fired.
 */
package net.jh.EssenceMod.entity.abilities.lighting;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class LightningAttackHelper {

    // ===== 普通闪电攻击配置 =====
    private static final float RING_SIZE = 3.0f;
    /**
     * Ring color shared by the normal ring and the larger BLightning ring.
     */
    private static final float RING_R = 0.7f, RING_G = 0.8f, RING_B = 1.0f;
    /**
     * Set on every strike by spawnStrike, replacing the entity's own default of 9.
     */
    private static final float DAMAGE = 18.0f;

    // ===== 引雷术配置 =====
    private static final float BLIGHTNING_RING_SIZE = 10.0f;
    /**
     * The large ring appears this many ticks before the bolt.
     */
    private static final int BLIGHTNING_RING_LEAD_TICKS = 15;
    private static final int BLIGHTNING_PRE_RING_PARTICLE_COUNT = 1;

    // ===== 扩散圆闪电攻击配置 =====
    private static final int CIRCLE_WAVE_COUNT = 5;
    private static final int CIRCLE_DELAY_BETWEEN_WAVES = 3;
    /**
     * Each circle strike waits 1.2 s, i.e. 24 ticks, after its wave starts.
     */
    private static final float CIRCLE_STRIKE_DELAY_SECONDS = 1.2f;

    // ===== 引雷术震动配置 =====
    private static final double BLIGHTNING_SHAKE_RADIUS = 60.0;
    private static final float BLIGHTNING_SHAKE_POWER = 40.0f;

    private LightningAttackHelper() {}

    public static void lighting(LivingEntity owner, double x, double y, double z, float delaySeconds) {
        if (owner == null) return;
        if (!(owner.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The ground search starts at the given y, so the ring and the strike sit one block above
        // the surface it finds.
        double groundY = findGroundY(serverLevel, x, y, z);

        ECDashRingSpawner.dashringAt(serverLevel, x, groundY, z,
                new Vec3(0, 1, 0), RING_SIZE, RING_R, RING_G, RING_B, 0, 1, 0);

        // Seconds become ticks at 20 per second, rounded and never below 0, so 1.2 s gives 24. The
        // counter is raised before the comparison, so delays of 0 and 1 both fire on the first
        // call.
        final int delayTicks = Math.max(0, Math.round(delaySeconds * 20.0f));

        AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
            private int tickCounter = 0;

            @Override
            public boolean tick() {
                tickCounter++;
                if (tickCounter >= delayTicks) {
                    spawnStrike(serverLevel, owner, x, groundY, z);
                    return false;
                }
                return true;
            }
        });
    }

    public static void BLightning(LivingEntity owner, float delaySeconds, LivingEntity target, double offsetX, double offsetZ) {
        if (owner == null || target == null) return;
        if (!(owner.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Only x and z take the offset; the ground search starts from the target's own y.
        double x = target.m_20185_() + offsetX;
        double z = target.m_20189_() + offsetZ;
        double y = target.m_20186_();

        double groundY = findGroundY(serverLevel, x, y, z);

        final int delayTicks = Math.max(0, Math.round(delaySeconds * 20.0f));
        // Example: 2 s gives 40 ticks, so the ring appears when the counter reads 25 and the bolt
        // fires at 40. Delays of 15 ticks or less show the ring on the first call, with no sparks
        // before it.
        final int ringDelayTicks = Math.max(0, delayTicks - BLIGHTNING_RING_LEAD_TICKS);

        AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
            private int tickCounter = 0;
            private boolean ringSpawned = false;

            @Override
            public boolean tick() {
                // The ring check reads the counter before it is incremented. Until the ring
                // appears, each call emits one end rod particle instead.
                if (!ringSpawned) {
                    if (tickCounter >= ringDelayTicks) {
                        ECDashRingSpawner.dashringAt(serverLevel, x, groundY, z,
                                new Vec3(0, 1, 0), BLIGHTNING_RING_SIZE, RING_R, RING_G, RING_B, 0, 1, 0);
                        ringSpawned = true;
                    } else {
                        spawnEndRodSparks(serverLevel, x, groundY, z);
                    }
                }

                tickCounter++;
                if (tickCounter >= delayTicks) {
                    spawnVanillaLightning(serverLevel, x, groundY, z);
                    // The shake lasts 30 ticks instead of the helper's default of 10.
                    CameraShakeHelper.cameraShake(serverLevel, x, groundY, z, BLIGHTNING_SHAKE_RADIUS, BLIGHTNING_SHAKE_POWER, 30);
                    spawnExpandingCircleLightning(owner, x, groundY, z);
                    return false;
                }
                return true;
            }
        });
    }

    private static void spawnEndRodSparks(ServerLevel serverLevel, double x, double y, double z) {
        serverLevel.m_8767_(ParticleTypes.f_123810_, x, y + 0.1, z,
                BLIGHTNING_PRE_RING_PARTICLE_COUNT, 0.3, 0.1, 0.3, 0.01);
    }

    private static void spawnVanillaLightning(ServerLevel serverLevel, double x, double y, double z) {
        LightningBolt vanillaLightning = EntityType.f_20465_.m_20615_(serverLevel);
        if (vanillaLightning != null) {
            vanillaLightning.m_6027_(x, y, z);
            serverLevel.m_7967_(vanillaLightning);
        }
    }

    private static void spawnExpandingCircleLightning(LivingEntity owner, double centerX, double centerY, double centerZ) {
        // Wave i starts i*3 calls after this one, with wave 0 on the first call. It has radius 3 +
        // 2.5i and 6 + 4i strikes, so wave 4 has radius 13 and 22 strikes, and the five waves
        // total 70 strikes.
        for (int wave = 0; wave < CIRCLE_WAVE_COUNT; wave++) {
            final int waveIndex = wave;
            AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
                private int tickCounter = 0;
                private final int targetDelay = waveIndex * CIRCLE_DELAY_BETWEEN_WAVES;

                @Override
                public boolean tick() {
                    tickCounter++;
                    if (tickCounter >= targetDelay) {
                        double radius = 3.0 + waveIndex * 2.5;
                        int count = 6 + waveIndex * 4;
                        spawnSingleCircleWave(owner, centerX, centerY, centerZ, radius, count, CIRCLE_STRIKE_DELAY_SECONDS);
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    private static void spawnSingleCircleWave(LivingEntity owner, double centerX, double centerY, double centerZ,
                                              double radius, int count, float delaySeconds) {
        for (int i = 0; i < count; i++) {
            // Strikes are spaced evenly around the circle starting from +x; for example, 6 strikes
            // sit 60 degrees apart.
            double angle = (2 * Math.PI / count) * i;
            double strikeX = centerX + radius * Math.cos(angle);
            double strikeZ = centerZ + radius * Math.sin(angle);
            // Each point goes through lighting, so it gets its own ring, its own ground search
            // from centerY and its own 24-tick delay.
            lighting(owner, strikeX, centerY, strikeZ, delaySeconds);
        }
    }

    /**
     * Same column search as rising blocks, but in the column that holds x and z, and the start y is
     * floored. The result is one block above where the cursor stops.
     */
    private static double findGroundY(ServerLevel serverLevel, double x, double startY, double z) {
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(bx, (int) Math.floor(startY), bz);

        while (cursor.m_123342_() > serverLevel.m_141937_() && serverLevel.m_8055_(cursor).m_60795_()) {
            cursor.m_122184_(0, -1, 0);
        }
        while (cursor.m_123342_() < serverLevel.m_151558_() && !serverLevel.m_8055_(cursor.m_7494_()).m_60795_()) {
            cursor.m_122184_(0, 1, 0);
        }
        return cursor.m_123342_() + 1.0;
    }

    private static void spawnStrike(ServerLevel serverLevel, LivingEntity owner,
                                    double x, double y, double z) {
        // Position, owner and damage are all set before the entity is added to the level.
        LightningStrikeEntity strike = new LightningStrikeEntity(
                ECEntities.LIGHTNING_STRIKE.get(),
                serverLevel
        );
        strike.m_6034_(x, y, z);
        strike.setOwner(owner);
        strike.setDamage(DAMAGE);
        serverLevel.m_7967_(strike);
    }
}
