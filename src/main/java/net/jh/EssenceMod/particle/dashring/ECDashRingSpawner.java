/*
 * Schedules repeated waves of ring particles on the server and sends each wave to the level's
 * players as a particle packet. Each public overload turns its arguments into a position supplier
 * and a direction supplier. dashringInternal registers one AbilityTags.TickScheduler task that
 * calls both suppliers again for every wave, so suppliers that read an entity follow it, while
 * fixed suppliers repeat the same spot. spawnOnce packs direction, size, colour and type into
 * ECRingParticleOptions and sends one packet per wave.
 */
package net.jh.EssenceMod.particle.dashring;

import java.util.function.Supplier;

import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class ECDashRingSpawner {

    private ECDashRingSpawner() {}
    //跟随实体
    public static void dashring(Entity entity,
                                float size, float r, float g, float b,
                                int initialDelayTicks, int count, int intervalTicks) {
        // Delegates with type 0.
        dashring(entity, size, r, g, b, initialDelayTicks, count, intervalTicks, 0);
    }

    public static void dashring(Entity entity,
                                float size, float r, float g, float b,
                                int initialDelayTicks, int count, int intervalTicks,
                                int type) {
        // A null entity or a non-positive count schedules nothing. A level that is not a
        // ServerLevel also returns early, so a call made with a client-side entity does nothing.
        if (entity == null || count <= 0) return;
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        // 使用实体中心高度作为基准，并使用实体当前朝向作为方向来源
        float halfHeight = entity.m_20206_() / 2.0f;

        // halfHeight is read once here, but both suppliers query the entity on every wave, so each
        // later ring takes the entity's position and m_20154_ at the moment it spawns.
        dashringInternal(serverLevel,
                () -> new Vec3(entity.m_20185_(), entity.m_20186_() + halfHeight, entity.m_20189_()),
                entity::m_20154_,
                size, r, g, b, initialDelayTicks, count, intervalTicks, type);
    }
    //固定位置
    public static void dashringAt(ServerLevel level,
                                  double x, double y, double z,
                                  Vec3 direction,
                                  float size, float r, float g, float b,
                                  int initialDelayTicks, int count, int intervalTicks) {
        // Delegates with type 0.
        dashringAt(level, x, y, z, direction, size, r, g, b, initialDelayTicks, count, intervalTicks, 0);
    }

    public static void dashringAt(ServerLevel level,
                                  double x, double y, double z,
                                  Vec3 direction,
                                  float size, float r, float g, float b,
                                  int initialDelayTicks, int count, int intervalTicks,
                                  int type) {
        if (level == null || count <= 0) return;

        Vec3 fixedPos = new Vec3(x, y, z);
        // A null direction falls back to (0, 1, 0). Position and direction are captured once, so
        // every wave appears at the same place facing the same way.
        Vec3 fixedDir = direction != null ? direction : new Vec3(0, 1, 0);

        dashringInternal(level, () -> fixedPos, () -> fixedDir,
                size, r, g, b, initialDelayTicks, count, intervalTicks, type);
    }


    public static void dashringAt(ServerLevel level,
                                  Entity entity,
                                  double yOffset,
                                  Vec3 direction,
                                  float size, float r, float g, float b,
                                  int initialDelayTicks, int count, int intervalTicks,
                                  int type) {
        if (level == null || entity == null || count <= 0) return;

        Vec3 fixedDir = direction != null ? direction : new Vec3(0, 1, 0);

        // The position follows the entity on each wave, with yOffset added to its second
        // coordinate, while the direction stays fixed for all waves.
        dashringInternal(level, () -> new Vec3(entity.m_20185_(), entity.m_20186_() + yOffset, entity.m_20189_()), () -> fixedDir,
                size, r, g, b, initialDelayTicks, count, intervalTicks, type);
    }

    // 内部实现：提供位置和方向的供应函数
    private static void dashringInternal(ServerLevel serverLevel,
                                         java.util.function.Supplier<Vec3> posSupplier,
                                         java.util.function.Supplier<Vec3> dirSupplier,
                                         float size, float r, float g, float b,
                                         int initialDelayTicks, int count, int intervalTicks,
                                         int type) {
        // Negative delays and intervals are clamped to zero before the task is built.
        final int firstDelay = Math.max(0, initialDelayTicks);
        final int interval = Math.max(0, intervalTicks);

        AbilityTags.TickScheduler.schedule(new AbilityTags.TickScheduler.ScheduledTask() {
            private int tickCounter = 0;
            private int spawnedCount = 0;
            // The first wave waits firstDelay ticks, and each later wave waits interval ticks.
            private int currentDelay = firstDelay;

            @Override
            public boolean tick() {
                tickCounter++;
                // tickCounter is incremented before this check, so delays of 0 and 1 both fire on
                // the very next call. For initialDelayTicks 5, count 3 and intervalTicks 2, waves
                // come on calls 5, 7 and 9.
                if (tickCounter >= currentDelay) {
                    tickCounter = 0;
                    // 从第二次开始使用 interval
                    currentDelay = interval;

                    // 使用供应函数获取当前波的位置与朝向
                    spawnOnce(serverLevel, posSupplier.get(), dirSupplier.get(), size, r, g, b, type);
                    spawnedCount++;
                    // Returns false once count waves have been spawned and true while more remain.
                    return spawnedCount < count;
                }
                // Still waiting out the current delay.
                return true;
            }
        });
    }

    private static void spawnOnce(ServerLevel serverLevel,
                                  Vec3 pos,
                                  Vec3 dir,
                                  float size, float r, float g, float b, int type) {
        ECRingParticleOptions options = new ECRingParticleOptions(
                (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_, size, r, g, b, type);

        // One packet with zero offsets, zero speed and a count of 1 places a single particle
        // exactly at pos. The ring's direction travels inside the options, not in the speed
        // fields.
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(
                options,
                true,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                0.0f, 0.0f, 0.0f,
                0.0f,
                1);

        // The same packet object goes to each player in this level's m_6907_(), and this loop
        // applies no distance filter.
        for (ServerPlayer player : serverLevel.m_6907_()) {
            player.f_8906_.m_9829_(packet);
        }
    }
}
