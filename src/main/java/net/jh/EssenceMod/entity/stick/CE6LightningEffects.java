/*
 * Static helpers for the CE6 boss's lightning strikes and sparks, routed through
 * LightningAttackHelper.lighting or ServerLevel particles. spawnRandomLightning scatters a random
 * number of strikes within a disc around the boss. spawnBurstSparks emits one particle burst at
 * mid-height. spawnExpandingCircles schedules five rings of strikes through
 * AbilityTags.TickScheduler, each ring wider and released three ticks after the previous one.
 * Every strike uses the boss's current Y, so the ground height at the strike point is not looked
 * up here.
 */
package net.jh.EssenceMod.entity.stick;

import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.lighting.LightningAttackHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

final class CE6LightningEffects {
    private static final int RANDOM_LIGHTNING_MIN = 5;
    private static final int RANDOM_LIGHTNING_MAX = 8;
    private static final double RANDOM_LIGHTNING_RADIUS = 35.0D;

    private static final int EXPANDING_WAVE_COUNT = 5;
    private static final int EXPANDING_WAVE_DELAY_TICKS = 3;

    private CE6LightningEffects() {
    }

    static void spawnRandomLightning(CE6 boss, ServerLevel serverLevel) {
        // The count is 5 plus m_188503_(4); writing it from MIN and MAX keeps the formula in step
        // if either bound changes.
        int count = RANDOM_LIGHTNING_MIN + boss.m_217043_().m_188503_(RANDOM_LIGHTNING_MAX - RANDOM_LIGHTNING_MIN + 1);
        double centerX = boss.m_20185_();
        double centerY = boss.m_20186_();
        double centerZ = boss.m_20189_();

        for (int i = 0; i < count; i++) {
            double angle = boss.m_217043_().m_188500_() * Math.PI * 2.0;
            // The distance is the square root of a random draw times 35, so a draw of 0.25 gives
            // 17.5 blocks and 0.81 gives 31.5. Taking the root pulls strikes outward compared with
            // using the draw directly.
            double dist = Math.sqrt(boss.m_217043_().m_188500_()) * RANDOM_LIGHTNING_RADIUS;

            double strikeX = centerX + dist * Math.cos(angle);
            double strikeZ = centerZ + dist * Math.sin(angle);

            // Random strikes pass a delay of 1.0, shorter than the 1.2 used by the circle waves.
            LightningAttackHelper.lighting(boss, strikeX, centerY, strikeZ, 1.0f);
        }
    }

    static void spawnBurstSparks(CE6 boss, ServerLevel serverLevel) {
        double spawnX = boss.m_20185_();
        // Sparks start halfway up the boss's height; 120 particles go out in one call.
        double spawnY = boss.m_20186_() + boss.m_20206_() * 0.5;
        double spawnZ = boss.m_20189_();

        serverLevel.m_8767_(ParticleTypes.f_123810_, spawnX, spawnY, spawnZ, 120, 0.3, 0.2, 0.3, 0.9);
    }

    static void spawnExpandingCircles(CE6 boss) {
        for (int wave = 0; wave < EXPANDING_WAVE_COUNT; wave++) {
            // Copies the loop variable into an effectively final local so the anonymous task can
            // capture it.
            int waveIndex = wave;
            AbilityTags.TickScheduler.schedule(
                    new AbilityTags.TickScheduler.ScheduledTask() {
                        private int tickCounter = 0;
                        // Wave n waits n times 3 ticks, giving 0, 3, 6, 9 and 12.
                        private final int targetDelay = waveIndex * EXPANDING_WAVE_DELAY_TICKS;

                        @Override
                        public boolean tick() {
                            // The counter rises before the check, so wave 0 fires on its first
                            // call and wave 1 on its third.
                            tickCounter++;
                            if (tickCounter >= targetDelay) {
                                // Wave i has radius 3 + 2.5i and 6 + 4i strikes, running from 3
                                // blocks with 6 strikes to 13 blocks with 22. The boss position is
                                // read when the wave fires, so later rings follow a moving boss.
                                double radius = 3.0 + waveIndex * 2.5;
                                int count = 6 + waveIndex * 4;
                                spawnSingleCircleWave(boss, radius, count, 1.2f);
                                // The task returns false once its ring is spawned and true while
                                // it is still waiting.
                                return false;
                            }
                            return true;
                        }
                    }
            );
        }
    }

    private static void spawnSingleCircleWave(CE6 boss, double radius, int count, float delaySeconds) {
        double centerX = boss.m_20185_();
        double centerY = boss.m_20186_();
        double centerZ = boss.m_20189_();

        for (int i = 0; i < count; i++) {
            // Strikes are evenly spaced starting on the +X side; with a count of 6 they sit 60
            // degrees apart.
            double angle = (Math.PI * 2.0 / count) * i;
            double strikeX = centerX + radius * Math.cos(angle);
            double strikeZ = centerZ + radius * Math.sin(angle);

            LightningAttackHelper.lighting(boss, strikeX, centerY, strikeZ, delaySeconds);
        }
    }
}
