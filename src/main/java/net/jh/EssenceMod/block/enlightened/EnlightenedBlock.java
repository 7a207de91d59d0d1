/*
 * Turns this block into a five-second sequence set off by using a STRUCTURE_FINDER item on it. The
 * interaction handler spends one item and queues timed tasks on a shared single-thread scheduler,
 * and each task passes its work to the server's executor before touching the world. Three chimes
 * that rise in pitch, each with particles flying inward, play at 0, 1 and 2 seconds. At 4 seconds
 * every living entity nearby gets an effect, and at 5 seconds a lightning bolt entity is added,
 * the block is removed and a CE6 is spawned above it. The running map allows one sequence per
 * position and level at a time.
 */
package net.jh.EssenceMod.block.enlightened;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class EnlightenedBlock extends Block {

    /**
     * This thread only waits out the delays. Every scheduled task hands its work to the server's
     * executor, so this thread never touches level state itself.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** Positions whose sequence is still running, per level; read and written on the server thread only. */
    private static final Map<Level, Set<BlockPos>> running = new WeakHashMap<>();

    public EnlightenedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // === 粒子特效 ===
    @Override
    public void m_214162_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Each call spawns four particles. Each is placed within ±0.6 blocks of the block centre
        // on every axis ((r−0.5)·1.2 with r in [0,1)) and gets a random velocity of up to ±0.1 per
        // axis.
        for (int i = 0; i < 4; i++) {
            double x = pos.m_123341_() + 0.5 + (random.m_188500_() - 0.5) * 1.2;
            double y = pos.m_123342_() + 0.5 + (random.m_188500_() - 0.5) * 1.2;
            double z = pos.m_123343_() + 0.5 + (random.m_188500_() - 0.5) * 1.2;

            double speedX = (random.m_188500_() - 0.5) * 0.2;
            double speedY = (random.m_188500_() - 0.5) * 0.2;
            double speedZ = (random.m_188500_() - 0.5) * 0.2;

            level.m_7106_(ParticleTypes.f_175833_, x, y, z, speedX, speedY, speedZ);
        }
    }

    // === 方块右键交互逻辑 ===
    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                          @NotNull BlockPos pos, @NotNull Player player,
                                          @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        ItemStack itemstack = player.m_21120_(hand);

        // 检查玩家是否使用结构探测器
        if (itemstack.m_150930_(ModItem.STRUCTURE_FINDER.get())) {
            // Everything below runs on the server only. A client-side call, or one from a level
            // that is not a ServerLevel, falls through to the sided result at the end and spends
            // no item.
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                // A second click while this block's sequence runs spends nothing and starts none.
                if (!running.computeIfAbsent(serverLevel, l -> new HashSet<>()).add(pos)) {
                    return InteractionResult.CONSUME;
                }
                // 消耗物品 (非创造模式)
                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                // There are three chime steps: i = 0, 1, 2 gives step 2, 3, 4, delays of 0, 1000
                // and 2000 ms, and pitch 0.6+0.4·step = 1.4, 1.8 and 2.2.
                for (int i = 0; i < 3; i++) {
                    final int step = i + 2; // 2 → 3 → 4
                    long delayMs = i * 1000L; // 每次延迟 1秒

                    scheduler.schedule(() -> {
                        // The work is handed to the server executor so the sound and particle
                        // calls happen on the server thread, not the scheduler thread.
                        serverLevel.m_7654_().execute(() -> {
                            // 音调逐次升高
                            float pitch = 0.6F + step * 0.4F;
                            // 播放音效
                            serverLevel.m_5594_(null, pos, SoundEvents.f_12376_, SoundSource.BLOCKS, 1.2F, pitch);

                            // 粒子聚拢特效（朝中心点）
                            performGatheringEffect(serverLevel, pos);
                        });
                    }, delayMs, TimeUnit.MILLISECONDS);
                }

                // 第四步：4秒后发光效果
                scheduler.schedule(() -> {
                    serverLevel.m_7654_().execute(() -> {
                        // 圆心范围发光10格内所有生物2秒
                        double radius = 10.0;
                        // The box is the block's own cell grown by 10 on every side, which makes a
                        // 21-block cube. Entities in its corners, beyond a 10-block sphere, are
                        // included too.
                        AABB area = new AABB(pos).m_82400_(radius);
                        List<LivingEntity> entities = serverLevel.m_45976_(LivingEntity.class, area);

                        for (LivingEntity entity : entities) {
                            // Duration is in ticks: 40 ticks at 20 per second gives 2 seconds.
                            // Amplifier 0 is level one.
                            entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false)); // 2秒发光
                        }
                    });
                }, 4000L, TimeUnit.MILLISECONDS);

                // 第五步：5秒后召唤雷霆和 CE6
                scheduler.schedule(() -> {
                    serverLevel.m_7654_().execute(() -> {
                        // The position is released before the block check, so a run cut short by a
                        // missing block still frees the position for a new sequence.
                        running.get(serverLevel).remove(pos);
                        // A block mined or replaced during the wait ends the sequence: nothing is
                        // struck, removed or summoned.
                        if (!serverLevel.m_8055_(pos).m_60713_(this)) {
                            return;
                        }
                        // 召唤雷霆
                        LightningBolt lightningbolt = EntityType.f_20465_.m_20615_(serverLevel);
                        // Entity creation can return null. In that case only the lightning is
                        // skipped; the removal and the spawn still go ahead.
                        if (lightningbolt != null) {
                            lightningbolt.m_20219_(Vec3.m_82539_(pos));
                            lightningbolt.m_20874_(true);
                            serverLevel.m_7967_(lightningbolt);
                        }

                        // 移除方块
                        serverLevel.m_46961_(pos, false);

                        // 在方块上方召唤 CE6
                        CE6 summonedMob = ECEntities.CE6.get().m_20592_(
                                serverLevel,
                                null,
                                player,
                                pos.m_7494_(),
                                MobSpawnType.SPAWN_EGG,
                                true, true
                        );

                        // The spawn call may return null, and then the "tellb" string is not
                        // applied.
                        if (summonedMob != null) {
                            summonedMob.m_20049_("tellb");
                        }
                    });
                }, 5000L, TimeUnit.MILLISECONDS);

                // SUCCESS is returned at once, before any scheduled step has run.
                return InteractionResult.SUCCESS;
            }
            // This line is reached on the client, or for a level that is not a ServerLevel. The
            // result is chosen from the client-side flag alone.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // When any other item is held, the interaction is left to default handling.
        return InteractionResult.PASS;
    }

    // === 聚拢粒子特效 ===
    private void performGatheringEffect(ServerLevel level, BlockPos pos) {
        // This spawns 120 particles on a 10-block shell around the block centre, each aimed back
        // at the centre.
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.5;
        double centerZ = pos.m_123343_() + 0.5;
        double radius = 10.0; // 扩散半径

        for (int i = 0; i < 120; i++) { // 粒子数量
            // 球形随机分布
            double u = level.m_213780_().m_188500_();
            double v = level.m_213780_().m_188500_();
            double theta = 2 * Math.PI * u;
            double phi = Math.acos(2 * v - 1);

            double offsetX = radius * Math.sin(phi) * Math.cos(theta);
            double offsetY = radius * Math.sin(phi) * Math.sin(theta);
            double offsetZ = radius * Math.cos(phi);

            // 粒子从随机点飞向中心：由偏移点减去中心 = 方向向量
            double velX = -offsetX * 0.5;
            double velY = -offsetY * 0.5;
            double velZ = -offsetZ * 0.5;

            // With count 0, the three velocity arguments act as a direction scaled by the final
            // 0.2. A particle at offset (10,0,0) is sent along (−5,0,0), toward the centre.
            level.m_8767_(
                    ParticleTypes.f_123810_,
                    centerX + offsetX, centerY + offsetY, centerZ + offsetZ,
                    0, // count 为 0 时，偏移量作为运动方向
                    velX, velY, velZ,
                    0.2// 速度
            );
        }
    }
}
