/*
 * Server-side combat ability helpers for living entities: relative teleports, timed dashes,
 * movement freezes, look locks, knock-up and slam tags, rising-block shockwaves, inward particle
 * bursts and repeating afterimages. Most effects use a two-step pattern. A public starter writes
 * parameters into the entity's persistent data and usually adds a string tag; a Forge living-tick
 * subscriber then reads that state each tick, counts its timer, and removes the tag and keys when
 * done. Nothing moves until the next living tick after the starter runs. Afterimages instead go
 * through a small static task queue drained at the end of each server tick. Combo counts live in a
 * static map keyed by entity UUID.
 */
package net.jh.EssenceMod.entity.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.network.TeleportAfterimagePacket;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECDirectionalParticleType;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;

/**
 * Holds only static members; per-entity state lives in each entity's persistent data and tags, and
 * shared state is limited to the scheduler's two lists and the combo map.
 */
public class AbilityTags {

    /**
     * 轻量级的 tick 任务调度器。
     * 
     * 内部维护一个任务队列，在服务器线程 ServerTickEvent 中逐 tick 执行，
     * 任务根据自身内部计时返回 true 继续、false 结束。
     */
    public static final class TickScheduler {
        /**
         * No instances are created; every member of the scheduler is static.
         */
        private TickScheduler() {}

        /** 任务接口：返回 true 继续，否则移除 */
        @FunctionalInterface
        public interface ScheduledTask {
            /**
             * Called once per server tick after the tasks are merged; returning false drops the
             * task after this call, so a task that returns false on its first call still runs
             * once.
             */
            boolean tick();
        }

        /**
         * Read and written only inside the tick listener; other threads never touch it directly
         * and go through pendingTasks instead.
         */
        private static final List<ScheduledTask> tasks = new ArrayList<>();
        /**
         * Guarded by its own monitor so schedule can be called from any thread; its contents move
         * into tasks at the next tick end.
         */
        private static final List<ScheduledTask> pendingTasks = new ArrayList<>();
        /**
         * Volatile so the early return in ensureRegistered sees a value published by another
         * thread; the method is also synchronized, so the listener is registered once.
         */
        private static volatile boolean registered = false;

        /** 提交一个定时任务（线程安全） */
        public static void schedule(ScheduledTask task) {
            // Registration is lazy: until the first task is scheduled, no server-tick listener
            // exists.
            ensureRegistered();
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
        }

        /**
         * Synchronized on the class so two threads scheduling at the same moment cannot both
         * register a listener.
         */
        private static synchronized void ensureRegistered() {
            if (registered) return;
            // The anonymous listener is registered as an instance, which is why its handler method
            // is not static.
            MinecraftForge.EVENT_BUS.register(new Object() {
                @SubscribeEvent
                public void onServerTick(TickEvent.ServerTickEvent event) {
                    // Forge fires ServerTickEvent in a START and an END phase each tick; filtering
                    // to END makes every task advance exactly once per tick.
                    if (event.phase != TickEvent.Phase.END) return;
                    // 将待处理任务合并入主列表
                    synchronized (pendingTasks) {
                        if (!pendingTasks.isEmpty()) {
                            // A task scheduled from inside another task's tick lands in
                            // pendingTasks, so it first runs on the following tick rather than in
                            // the current pass.
                            tasks.addAll(pendingTasks);
                            pendingTasks.clear();
                        }
                    }
                    if (tasks.isEmpty()) return;

                    // 使用拷贝以避免迭代时修改
                    List<ScheduledTask> snapshot = new ArrayList<>(tasks);
                    for (ScheduledTask t : snapshot) {
                        if (!t.tick()) {
                            // Removal goes through List.remove(Object), which drops the first
                            // element equal to the finished task.
                            tasks.remove(t);
                        }
                    }
                }
            });
            registered = true;
        }
    }
    /**
     * Stateless particle helpers used by the tag handlers below.
     */
    public static class ParticleUtils {
        /**
         * 以指定位置为中心，生成一个扩散形态的圆形烟雾（服务器粒子）。
         * @param level      服务器级别
         * @param centerPos  中心位置（玩家脚底）
         * @param yOffset    垂直偏移（例如 0.2 高一点）
         * @param count      粒子数量
         * @param speed      扩散速度（决定最终半径，比如 1.0~1.6）
         */
        public static void spawnExpandingCircleSmoke(
                ServerLevel level, Vec3 centerPos, double yOffset, int count, double speed) {

            // Particles spawn at the center's X/Z, with Y raised by yOffset.
            double cx = centerPos.f_82479_;
            double cy = centerPos.f_82480_ + yOffset;
            double cz = centerPos.f_82481_;

            for (int i = 0; i < count; i++) {
                // 均匀分布在圆周上
                double angle = 2 * Math.PI * (i / (double) count);
                // The horizontal offset has length speed for every angle, so all particles leave
                // with the same magnitude, spreading outward as a ring.
                double dx = Math.cos(angle) * speed;
                double dz = Math.sin(angle) * speed;

                // 速度通过 deltaX/Z 指定为“外扩”，deltaY=0 保持贴地
                level.m_8767_(ParticleTypes.f_123777_,
                        cx, cy, cz,   // 中心
                        0,            // count = 0 → 只用一次参数化发射
                        dx, 0.0, dz,  // dx 与 dz 即圆周方向 * 速度
                        1.0);         // speed 参数（保持 1.0）
            }
        }
    }
    private static final String DASH_TAG = "dashh";
    // NBT keys used by the dash mechanic
    private static final String DASH_DIR_X_KEY = "dash_dir_x";
    private static final String DASH_DIR_Z_KEY = "dash_dir_z";
    private static final String DASH_SPEED_KEY = "dash_speed";
    private static final String DASH_TIMER_KEY = "dash_timer";
    private static final String DASH_MAX_TIMER_KEY = "dash_max_timer";
    private static final String DASH_RECOVERY_TIMER_KEY = "dash_recovery_timer";
    private static final String DASH_MAX_RECOVERY_TIMER_KEY = "dash_max_rec_timer";
    private static final String DASH_TARGET_UUID_KEY = "dash_target_uuid";
    private static final String DASH_STOP_DIST_KEY = "dash_stop_distance";
    private static final String DASH_CIRCLE_ENABLED_KEY = "dash_circle_enabled"; // boolean: 是否启用环绕
    private static final String DASH_CIRCLE_CLOCKWISE_KEY = "dash_circle_clockwise"; // boolean: true=顺时针（相对于俯视）

    /**
     * (Server-side) Spawns particles at the given position, one particle per iteration.
     *
     * @param level The server level.
     * @param center The position to spawn the particles at.
     * @param count How many times a particle is spawned.
     */
    private static void spawnCircleParticles(ServerLevel level, Vec3 center, int count) {
        // Each iteration emits one particle at the same point with zero spread, so count is the
        // number of particles emitted in one call; the slam handler calls this with 40 every
        // airborne tick.
        for (int i = 0; i < count; i++) {
            level.m_8767_(ParticleTypes.f_123762_, center.f_82479_, center.f_82480_, center.f_82481_, 1, 0, 0, 0, 0.1);
        }
    }
    /**
     * Push direction comes from the attacker's look vector, not from the line between the two
     * entities. Example: look (0,0,1), power 2 and nega false give (0, 0.6, 2); nega true gives
     * (0, 0.6, -2). The upward part is always 0.3 times power regardless of nega.
     */
    public static void knockbackOpposite(LivingEntity entity, LivingEntity target, double KnockPower,boolean nega) {
        if (entity == null || target == null) return;

        Vec3 look = entity.m_20154_();
        double m=1;
        if(nega){
             m=-1;
        }
        // The look vector is not flattened first, so an attacker looking steeply up or down gives
        // a smaller horizontal push.
        double vx = m*look.f_82479_ * KnockPower;
        double vy = KnockPower*0.3; // 轻微抬升
        double vz = m*look.f_82481_ * KnockPower;

        // Replaces the target's current velocity entirely rather than adding to it.
        target.m_20334_(vx, vy, vz);
        // Set after changing velocity so the new motion is sent to clients, the same pattern the
        // tick handlers use.
        target.f_19864_ = true;
    }
    /**
     * Plays the same departure effects that teleport uses when particle == 0, but never moves the
     * entity.
     */
    public static void spawnCloneTeleportEffect(LivingEntity entity) {
        if (entity == null) return;

        // On the client the level is not a ServerLevel, so the method does nothing there.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        // 获取水平方向向量
        Vec3 look = entity.m_20154_();
        // Pitch is dropped and the vector normalized, so the particle direction is purely
        // horizontal whatever the entity's pitch.
        Vec3 teleportDir = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

        double ox = entity.m_20185_();
        // Effects are centered at half the entity's height.
        double oy = entity.m_20186_() + entity.m_20206_() / 2;
        double oz = entity.m_20189_();

        // === 第一层：BloodShardParticle 主要血雾 ===
        spawnTeleportParticle(
                serverLevel,
                ECParticles.BLOOD_SHARD.get(),
                teleportDir,
                ox, oy, oz,
                200,        // 数量：中等
                0.6,         // 扩散范围
                0.6f,        // 粒子速度
                50          // 生命周期（更长）
        );

        // === 第二层：SubtleParticle 薄雾补充 ===
        spawnTeleportParticle(
                serverLevel,
                ECParticles.SUBTLE.get(),
                teleportDir,
                ox, oy, oz,
                40,         // 少量薄雾
                0.1,         // 更小的扩散
                0.7f,        // 粒子速度
                20          // 稍短生命周期
        );

        // 残影特效
        TeleportAfterimagePacket packet = new TeleportAfterimagePacket(entity.m_19879_());
        // Sent to every client tracking the entity, plus the entity itself when it is a player,
        // with the entity id as the packet's only data.
        ModNetworking.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                packet
        );

        // Passes the entity id as the raw bits of the x-offset argument, with a count of 0 and all
        // other offsets zero.
        serverLevel.m_8767_(
                EpicFightParticles.WHITE_AFTERIMAGE.get(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                0,
                Double.longBitsToDouble(entity.m_19879_()), 0, 0, 0
        );
    }

    /**
     * Places the entity distance blocks in front of (front) or behind the target along the
     * target's horizontal facing, at the target's Y. Example: target at (10,64,10) facing +Z,
     * distance 2, front false gives (10,64,8). Effects play only when particle is exactly 0; null
     * or any other value teleports silently.
     */
    public static void teleport(LivingEntity entity, LivingEntity target, boolean front, double distance,Integer particle){
        if (entity == null || target == null){
            return;
        }

        // 获取目标朝向的水平方向向量
        Vec3 look = target.m_20154_();
        // Normalizing after dropping Y keeps the offset equal to distance even when the target is
        // looking up or down.
        Vec3 horizontalDir = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

        // 计算传送方向
        double direction = front ? 1.0 : -1.0;

        // 目标位置
        Vec3 targetPos = target.m_20182_();

        // 计算传送位置
        double newX = targetPos.f_82479_ + horizontalDir.f_82479_ * distance * direction;
        double newZ = targetPos.f_82481_ + horizontalDir.f_82481_ * distance * direction;
        double newY = targetPos.f_82480_;

        // The null check comes first, so the comparison with 0 never unboxes a null Integer.
        boolean showEffects = particle != null && particle == 0 && entity.m_9236_() instanceof ServerLevel;
        ServerLevel level = showEffects ? (ServerLevel) entity.m_9236_() : null;

        if (showEffects) {
            double ox = entity.m_20185_();
            double oy = entity.m_20186_() + entity.m_20206_() / 2;
            double oz = entity.m_20189_();

            spawnTeleportParticle(
                    level,
                    ECParticles.BLOOD_SHARD.get(),
                    horizontalDir,
                    ox, oy, oz,
                200,        // 数量：中等
                        0.6,         // 扩散范围
                    0.6f,        // 粒子速度
                    50          // 生命周期（更长）
            );

            spawnTeleportParticle(
                    level,
                    ECParticles.SUBTLE.get(),
                    horizontalDir,
                    ox, oy, oz,
                40,         // 少量薄雾
                    0.1,         // 更小的扩散
                    0.7f,        // 粒子速度
                    20          // 稍短生命周期
            );

            // 残影特效
            TeleportAfterimagePacket packet = new TeleportAfterimagePacket(entity.m_19879_());
            ModNetworking.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                    packet
            );


            level.m_8767_(
                    EpicFightParticles.WHITE_AFTERIMAGE.get(),
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    0,
                    Double.longBitsToDouble(entity.m_19879_()), 0, 0, 0
            );

            // Entities of type CE6 also get a dash ring on top of the shared effects.
            if (entity.m_6095_() == ECEntities.CE6.get()){
                ECDashRingSpawner.dashring(entity, 15, 0, 0, 0, 0, 1, 0);
            }
        }
        // The move happens after the effects, so the effects appear at the departure point rather
        // than the destination.
        entity.m_6021_(newX, newY, newZ);
    }
    public static void teleport(LivingEntity entity, LivingEntity target, boolean front, double distance){
        // Passing null as the particle flag means this overload never plays effects.
        teleport(entity, target, front, distance, null);
    }
    /**
     * Shifts only Y by the given amount, with no collision or ground check; a negative y moves the
     * entity down.
     */
    public static void teleport(LivingEntity entity,double y) {
        if (entity == null) return;

        // 直接设置新坐标（保持 X/Z 不变）
        entity.m_6021_(
                entity.m_20185_(),
                entity.m_20186_() + y,
                entity.m_20189_()
        );
    }
    /**
     * Any mode other than "floor" (case-insensitive) is a no-op; so is a client-side call, since
     * only a ServerLevel passes the check below.
     */
    public static void teleport(LivingEntity entity, String mode) {
        if (entity == null || mode == null) return;

        // 只处理传送模式 "floor"
        if (!"floor".equalsIgnoreCase(mode)) return;

        if (entity.m_9236_() instanceof ServerLevel level) {

            // 拿到安全落脚点（返回的是实体移动后的脚底位置）
            BlockPos safePos = findSafeFloorPos(level, entity);

            if (safePos == null) {
                // 找不到安全地面，不传送
                return;
            }

            // 实体的 Y 为地面方块 + 1
            entity.m_6021_(entity.m_20185_(), safePos.m_123342_(), entity.m_20189_());
        }
    }

    private static BlockPos findSafeFloorPos(ServerLevel level, LivingEntity entity) {

        // 从实体当前脚底方块开始搜索地面
        BlockPos start = entity.m_20183_();
        // Rounded up so partial heights still reserve a whole cell, e.g. 1.8 becomes 2.
        int entityHeight = Mth.m_14167_(entity.m_20206_()); // 向上取整高度

        // 向下寻找地面，最多搜索 64 格
        for (int dy = 0; dy <= 64; dy++) {

            BlockPos check = start.m_6625_(dy);

            // 地面方块必须是实心的
            boolean isSolidFloor = !level.m_8055_(check.m_7495_()).m_60812_(level, check.m_7495_()).m_83281_();

            if (isSolidFloor) {
                // 上方是否有足够空间（实体高度）
                if (hasEnoughClearance(level, check, entityHeight)) {
                    return check; // 找到地面上方的安全落脚点
                }
            }
        }

        return null; // 没找到安全落点
    }

    /** 上方是否有连续 height 格无碰撞的空间 */
    private static boolean hasEnoughClearance(ServerLevel level, BlockPos base, int height) {
        // With height 2 this checks base and base + 1; a height of 0 passes without checking
        // anything.
        for (int i = 0; i < height; i++) {
            BlockPos check = base.m_6630_(i);
            if (!level.m_8055_(check).m_60812_(level, check).m_83281_()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 通用的后方粒子特效
     */
    private static void spawnTeleportParticle(
            ServerLevel level,
            ECDirectionalParticleType particle,
            Vec3 dir,
            double x, double y, double z,
            int count,
            double spread,
            float particleSpeed,
            int lifeTime
    ) {

        // 创建粒子数据
        ECDirectionalParticleOptions data =
                new ECDirectionalParticleOptions(
                        particle,
                        (float) dir.f_82479_,
                        0.0f,
                        (float) dir.f_82481_,
                        particleSpeed
                );

        level.m_8767_(
                data,
                x, y, z,
                count,
                spread, spread, spread,
                0.0
        );
    }
    /**
     * 施加“冲刺”效果，实体会沿着其朝向高速移动指定时间。
     *
     * @param entity 要执行冲刺的实体
     * @param dashSpeed 冲刺速度（每 tick 的位移量，较大的值移动更快）
     * @param duration 冲刺的持续时间（以游戏刻为单位）
     * @param Front 是否向前
     */
    public static void dash(LivingEntity entity, double dashSpeed, int duration,boolean Front) {
        // Each short dash overload fills the missing options with null, which means no recovery
        // phase, no stop target and no circling.
        dash(entity, dashSpeed, duration, Front, null);
    }
    public static void dash(LivingEntity entity, double dashSpeed, int duration,boolean Front, Integer recoveryDuration) {
        dash(entity, dashSpeed, duration, Front, recoveryDuration, null, null);
    }

    /**
     * 施加“冲刺”效果，可选设置目标与停止距离。当冲刺期间与目标距离小于等于 stopDistance 时提前结束冲刺。
     */
    public static void dash(LivingEntity entity,
                            double dashSpeed,
                            int duration,
                            boolean Front,
                            Integer recoveryDuration,
                            LivingEntity targetAtStart,
                            Double stopDistance) {
        dash(entity, dashSpeed, duration, Front, recoveryDuration, targetAtStart, stopDistance, null);
    }

    /**
     * 施加“冲刺”效果，可选设置以目标为中心的环绕移动（顺时针/逆时针）。
     * 当 clockwise 非空时，冲刺期间实体会沿切线方向环绕 targetAtStart 移动，而非直线冲刺。
     */
    public static void dash(LivingEntity entity,
                            double dashSpeed,
                            int duration,
                            boolean Front,
                            Integer recoveryDuration,
                            LivingEntity targetAtStart,
                            Double stopDistance,
                            Boolean clockwiseIfCircling) {
        // 仅在服务器端执行逻辑
        if (entity == null || entity.m_9236_().f_46443_ || duration <= 0) return;

        // Facing comes from the entity's Y rotation. Worked through the formula: yaw 0 gives
        // direction (0,0,1) and yaw 90 gives (-1,0,0).
        float yaw = entity.m_146908_();
        double xDir = -Mth.m_14031_(yaw * ((float)Math.PI / 180F));
        double zDir = Mth.m_14089_(yaw * ((float)Math.PI / 180F));
        // The sin/cos pair already has unit length, so normalizing changes almost nothing; later
        // speed values are therefore blocks per tick.
        Vec3 dir = new Vec3(xDir, 0.0, zDir).m_82541_();
        if (!Front) {
            // A backward dash flips the facing direction, and the entity keeps looking forward.
            dir = dir.m_82490_(-1);
        }

        // 将冲刺数据存入实体的 NBT，供 Tick Handler 使用
        CompoundTag dashnbt = entity.getPersistentData();
        dashnbt.m_128347_(DASH_DIR_X_KEY, dir.f_82479_);
        dashnbt.m_128347_(DASH_DIR_Z_KEY, dir.f_82481_);
        dashnbt.m_128347_(DASH_SPEED_KEY, dashSpeed);
        dashnbt.m_128405_(DASH_TIMER_KEY, duration);
        // Both the countdown and its starting value are stored because the handler scales speed by
        // their ratio.
        dashnbt.m_128405_(DASH_MAX_TIMER_KEY, duration);

        // 恢复阶段数据：用于冲刺结束后的线性渐弱回落
        int rec = (recoveryDuration != null && recoveryDuration > 0) ? recoveryDuration : 0;
        dashnbt.m_128405_(DASH_RECOVERY_TIMER_KEY, rec);
        dashnbt.m_128405_(DASH_MAX_RECOVERY_TIMER_KEY, rec);

        // 可选：设置与目标及停止距离
        if (targetAtStart != null && stopDistance != null && stopDistance > 0) {
            dashnbt.m_128362_(DASH_TARGET_UUID_KEY, targetAtStart.m_20148_());
            dashnbt.m_128347_(DASH_STOP_DIST_KEY, stopDistance);
        } else {
            // 清除可能存在的旧数据
            dashnbt.m_128473_(DASH_TARGET_UUID_KEY);
            dashnbt.m_128473_(DASH_STOP_DIST_KEY);
        }

        // 可选：设置环绕
        if (clockwiseIfCircling != null && targetAtStart != null) {
            dashnbt.m_128379_(DASH_CIRCLE_ENABLED_KEY, true);
            dashnbt.m_128379_(DASH_CIRCLE_CLOCKWISE_KEY, clockwiseIfCircling);
            // 确保有目标UUID，用于基准中心
            dashnbt.m_128362_(DASH_TARGET_UUID_KEY, targetAtStart.m_20148_());
        } else {
            dashnbt.m_128473_(DASH_CIRCLE_ENABLED_KEY);
            dashnbt.m_128473_(DASH_CIRCLE_CLOCKWISE_KEY);
        }

        // 如果是 Mob，停止其寻路，避免与手动移动冲突
        if (entity instanceof Mob mob) {
            // Navigation is stopped so pathfinding does not overwrite the velocity the handler
            // sets.
            mob.m_21573_().m_26573_();
        }

        // 给实体战斗标签，Tick Handler 会监听此标签来执行移动逻辑
        entity.m_20049_(DASH_TAG);
    }
    /**
     * Drives dashes started by dash(). Each tick, in this order: stop on wall contact, stop when
     * close to the target, bend the direction when circling, then apply the dash or recovery
     * velocity and count down.
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class DashTagHandler {

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();

            // 仅处理带有冲刺战斗标签的服务器端实体
            if (!entity.m_9236_().f_46443_ && entity.m_19880_().contains(DASH_TAG)) {
                CompoundTag dashnbt = entity.getPersistentData();
                // Counts down from the duration given to dash(); the max value only scales the
                // speed.
                int timer = dashnbt.m_128451_(DASH_TIMER_KEY);
                int maxTimer = dashnbt.m_128451_(DASH_MAX_TIMER_KEY);

                // 读取恢复阶段的剩余与总帧数
                int recTimer = dashnbt.m_128451_(DASH_RECOVERY_TIMER_KEY);
                int maxRecTimer = dashnbt.m_128451_(DASH_MAX_RECOVERY_TIMER_KEY);

                // 如果实体与墙壁碰撞，立即取消冲刺
                if (entity.f_19862_) {
                    stopDash(entity);
                    return;
                }

                // 读取可选的目标与停止距离并在满足条件时提前停止
                if (dashnbt.m_128403_(DASH_TARGET_UUID_KEY) && dashnbt.m_128441_(DASH_STOP_DIST_KEY) && entity.m_9236_() instanceof ServerLevel serverLevel) {
                    var uuid = dashnbt.m_128342_(DASH_TARGET_UUID_KEY);
                    var targetEnt = serverLevel.m_8791_(uuid);
                    double stopDist = dashnbt.m_128459_(DASH_STOP_DIST_KEY);
                    if (targetEnt != null) {
                        double distNow = entity.m_20270_(targetEnt);
                        if (distNow <= stopDist) {
                            stopDash(entity);
                            return;
                        }
                    } else {
                        // 目标已不存在，清理可选数据
                        dashnbt.m_128473_(DASH_TARGET_UUID_KEY);
                        dashnbt.m_128473_(DASH_STOP_DIST_KEY);
                    }
                }

                // 从 NBT 读取冲刺数据
                double dirX = dashnbt.m_128459_(DASH_DIR_X_KEY);
                double dirZ = dashnbt.m_128459_(DASH_DIR_Z_KEY);
                double speed = dashnbt.m_128459_(DASH_SPEED_KEY);

                // 若启用环绕且存在目标，则按切线方向修正速度方向
                if (dashnbt.m_128471_(DASH_CIRCLE_ENABLED_KEY) && dashnbt.m_128403_(DASH_TARGET_UUID_KEY)
                        && entity.m_9236_() instanceof ServerLevel lvl) {
                    var circleCenter = lvl.m_8791_(dashnbt.m_128342_(DASH_TARGET_UUID_KEY));
                    // Unlike the stop-distance case, a missing circle center ends the whole dash.
                    if (circleCenter == null) {
                        // 目标丢失，清理并停止
                        dashnbt.m_128473_(DASH_CIRCLE_ENABLED_KEY);
                        dashnbt.m_128473_(DASH_CIRCLE_CLOCKWISE_KEY);
                        stopDash(entity);
                        return;
                    } else {
                        boolean cw = dashnbt.m_128471_(DASH_CIRCLE_CLOCKWISE_KEY);
                        // 使用目标到实体的二维向量进行切线计算
                        Vec3 toSelf = entity.m_20182_().m_82546_(circleCenter.m_20182_());
                        double rx = toSelf.f_82479_;
                        double rz = toSelf.f_82481_;
                        double rlen2 = rx * rx + rz * rz;
                        // Guards the division when the entity is almost directly above or below
                        // the center; in that case the stored straight-line direction is used for
                        // this tick.
                        if (rlen2 > 1.0e-6) {
                            double rlen = Math.sqrt(rlen2);
                            double ux = rx / rlen;
                            double uz = rz / rlen;
                            // 切线方向（俯视：X右、Z下）：
                            // 顺时针: tangent = (-z, x)
                            // 逆时针: tangent = ( z, -x)
                            if (cw) {
                                dirX = -uz;
                                dirZ = ux;
                            } else {
                                dirX = uz;
                                dirZ = -ux;
                            }

                            // 顺手让朝向面向目标
                            entity.m_7618_(EntityAnchorArgument.Anchor.EYES, circleCenter.m_20182_());
                        }
                    }
                }

                // Navigation is stopped on every tick, not just at the start, so AI cannot take
                // over mid-dash.
                if (entity instanceof Mob mob) {
                    mob.m_21573_().m_26573_();
                }

                // 冲刺阶段：timer > 0，速度按帧数比例从满速逐渐降到 0
                if (timer > 0) {
                    // Speed falls linearly over the dash. Example: duration 10, speed 2: timer 10
                    // moves at 2.0, timer 5 at 1.0 and timer 1 at 0.2. Vertical velocity is kept,
                    // so gravity still acts.
                    double progress = (double) timer / Math.max(1, maxTimer);
                    double currentSpeed = speed * progress;
                    entity.m_20334_(dirX * currentSpeed, entity.m_20184_().f_82480_, dirZ * currentSpeed);
                    entity.f_19864_ = true;

                    // 在移动过程中持续生成粒子效果，带上冲刺方向
                    spawnDashParticle(entity, dirX, dirZ);

                    // The tick on which the timer reads 0 already falls into the recovery branch,
                    // so recovery follows with no idle tick.
                    dashnbt.m_128405_(DASH_TIMER_KEY, timer - 1);
                } else if (recTimer > 0) {
                    // Recovery starts at one seventh of the dash speed and falls to near zero.
                    // Example: speed 2, recovery 5 gives about 0.286, 0.229, 0.171, 0.114, 0.057.
                    // The handler stops the dash one tick after both counters reach 0.
                    double recProgress = (double) recTimer / Math.max(1, maxRecTimer); // 剩余比例
                    double recoverySpeed = speed / 7f * recProgress; // 恢复阶段初速约为冲刺初速的1/7
                    entity.m_20334_(dirX * recoverySpeed, entity.m_20184_().f_82480_, dirZ * recoverySpeed);
                    entity.f_19864_ = true;

                    // 恢复阶段也生成粒子，保持同一冲刺方向
                    spawnDashParticle(entity, dirX, dirZ);

                    dashnbt.m_128405_(DASH_RECOVERY_TIMER_KEY, recTimer - 1);
                } else {
                    // 两阶段结束，停止冲刺
                    stopDash(entity);
                }
            }
        }

        /**
         * Five particles per tick just above the feet, drifting along the dash direction.
         */
        private static void spawnDashParticle(LivingEntity entity, double dirX, double dirZ) {
            if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                ECDirectionalParticleOptions particleData = new ECDirectionalParticleOptions(
                        ECParticles.BLOOD_SHARD.get(), (float) dirX, 0f, (float) dirZ, 0.3f);
                serverLevel.m_8767_(particleData,
                        entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                        5, 0.15, 0.02, 0.15, 0.0);
            }
        }

        /**
         * 内部辅助方法，用于停止冲刺并清理相关数据。
         * @param entity 目标实体
         */
        private static void stopDash(LivingEntity entity) {
            // Horizontal velocity is zeroed and vertical kept, so the entity halts at once instead
            // of sliding but still falls.
            entity.m_20334_(0, entity.m_20184_().f_82480_, 0);
            // The circle keys are not removed here; the next dash() call overwrites or removes
            // them.
            entity.m_20137_(DASH_TAG);

            // 清理 NBT 数据，避免数据残留
            CompoundTag dashnbt = entity.getPersistentData();
            dashnbt.m_128473_(DASH_DIR_X_KEY);
            dashnbt.m_128473_(DASH_DIR_Z_KEY);
            dashnbt.m_128473_(DASH_SPEED_KEY);
            dashnbt.m_128473_(DASH_TIMER_KEY);
            dashnbt.m_128473_(DASH_MAX_TIMER_KEY);
            dashnbt.m_128473_(DASH_RECOVERY_TIMER_KEY);
            dashnbt.m_128473_(DASH_MAX_RECOVERY_TIMER_KEY);
            dashnbt.m_128473_(DASH_TARGET_UUID_KEY);
            dashnbt.m_128473_(DASH_STOP_DIST_KEY);
        }
    }
    // --- freeze tag system ---
    private static final String FREEZE_TAG = "movement_frozen";

    // NBT keys for freeze data
    private static final String FREEZE_X_KEY = "freeze_x";
    private static final String FREEZE_Y_KEY = "freeze_y";
    private static final String FREEZE_Z_KEY = "freeze_z";
    private static final String FREEZE_YAW_KEY = "freeze_yaw";
    private static final String FREEZE_PITCH_KEY = "freeze_pitch";
    private static final String FREEZE_TIMER_KEY = "freeze_timer";
    private static final String FREEZE_Y_ONLY_KEY = "freeze_y_only"; // whether only Y is frozen

    /**
     * 将实体冻结在当前位置并朝向，持续 durationTicks ticks。
     * 该方法在服务器端运行，确保立即停止实体的移动。
     *
     * 参数：
     *  - e: 要冻结的实体
     *  - durationTicks: 冻结持续的游戏刻数量
     */
    public static void freezeInPlace(LivingEntity e, int durationTicks) {
        freezeInPlace(e, durationTicks, null);
    }

    /**
     * 将实体冻结在当前位置并朝向，持续 durationTicks ticks。
     * 该方法在服务器端运行，确保立即停止实体的移动。
     *
     * 参数：
     *  - e: 要冻结的实体
     *  - durationTicks: 冻结持续的游戏刻数量
     *  - yOnly: null 或 false 表示冻结 X/Y/Z，true 表示只冻结 Y 轴，X/Z 保持实时输入
     */
    public static void freezeInPlace(LivingEntity e, int durationTicks, Boolean yOnly) {
        // Calls on the client, with a null entity or with a non-positive duration do nothing.
        if (e == null || e.m_9236_().f_46443_ || durationTicks <= 0) return;
        CompoundTag freezenbt = e.getPersistentData();
        // Position and rotation are captured now, and the handler snaps the entity back to them
        // every tick.
        freezenbt.m_128347_(FREEZE_X_KEY, e.m_20185_());
        freezenbt.m_128347_(FREEZE_Y_KEY, e.m_20186_());
        freezenbt.m_128347_(FREEZE_Z_KEY, e.m_20189_());
        freezenbt.m_128350_(FREEZE_YAW_KEY, e.m_146908_());
        freezenbt.m_128350_(FREEZE_PITCH_KEY, e.m_146909_());
        freezenbt.m_128405_(FREEZE_TIMER_KEY, durationTicks);
       // 存储是否只冻结 Y 轴的标志（null 视为 false）
        freezenbt.m_128379_(FREEZE_Y_ONLY_KEY, yOnly != null && yOnly);

        // Motion is cleared immediately so the entity does not drift during the tick before the
        // handler first runs.
        if (yOnly != null && yOnly) {
            var dm = e.m_20184_();
            e.m_20334_(dm.f_82479_, 0, dm.f_82481_); // 只清零 Y
        } else {
            e.m_20256_(Vec3.f_82478_); // 全冻结
        }
        if (e instanceof Mob mob) mob.m_21573_().m_26573_();
        // Tagging again while frozen re-captures the current position and restarts the timer.
        e.m_20049_(FREEZE_TAG);
    }

    /**
     * Each tick pins the entity to its frozen position and rotation, stops navigation, then counts
     * the timer down.
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class FreezeTagHandler {

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity e = event.getEntity();
            if (e.m_9236_().f_46443_) return;
            if (!e.m_19880_().contains(FREEZE_TAG)) return;

            var nbt = e.getPersistentData();
            // In Y-only mode the stored X and Z are read but not used.
            int timer = nbt.m_128451_(FREEZE_TIMER_KEY);
            boolean freezeYOnly = nbt.m_128471_(FREEZE_Y_ONLY_KEY);

            double fx = nbt.m_128459_(FREEZE_X_KEY);
            double fy = nbt.m_128459_(FREEZE_Y_KEY);
            double fz = nbt.m_128459_(FREEZE_Z_KEY);
            float fyaw = nbt.m_128457_(FREEZE_YAW_KEY);
            float fp  = nbt.m_128457_(FREEZE_PITCH_KEY);
            // 根据冻结模式处理速度与位置
            if (freezeYOnly) {
                // 只清除垂直速度，水平速度保持为玩家输入的值
                var dm = e.m_20184_();
                e.m_20334_(dm.f_82479_, 0, dm.f_82481_);
                // 仅重置 Y 位置，水平保持当前位置
                e.m_6034_(e.m_20185_(), fy, e.m_20189_());
            } else {
                // 全冻结：清除速度并恢复到冻结时的位置
                e.m_20256_(Vec3.f_82478_);
                // Full freeze writes the stored position back each tick, undoing any movement from
                // outside forces.
                e.m_6034_(fx, fy, fz);
            }

            // Rotation, pitch and head and body yaw are reapplied in both modes, so even a Y-only
            // freeze stops turning.
            e.m_146922_(fyaw);
            e.m_146926_(fp);
            e.m_5616_(fyaw);
            e.m_5618_(fyaw);
            e.f_19864_ = true;

            if (e instanceof Mob mob) {
                mob.m_21573_().m_26573_();
            }

            // The pin is applied before the timer check, so the entity stays frozen for
            // durationTicks + 1 ticks. Example: duration 3 pins at timer 3, 2, 1 and 0, and the
            // tick at 0 also removes the tag and keys.
            if (timer <= 0) {
                e.m_20137_(FREEZE_TAG);
                nbt.m_128473_(FREEZE_X_KEY);
                nbt.m_128473_(FREEZE_Y_KEY);
                nbt.m_128473_(FREEZE_Z_KEY);
                nbt.m_128473_(FREEZE_YAW_KEY);
                nbt.m_128473_(FREEZE_PITCH_KEY);
                nbt.m_128473_(FREEZE_TIMER_KEY);
                nbt.m_128473_(FREEZE_Y_ONLY_KEY);
            } else {
                nbt.m_128405_(FREEZE_TIMER_KEY, timer - 1);
            }
        }
    }


    /**
     * 残影工具类
     */
    public static class AfterimageUtils {
        /**
         * 在指定实体上生成后续残影效果。
         * 提交定时任务，按间隔循环生成残影。
         *
         * @param count    总残影数量
         * @param interval 每次残影生成之间的游戏刻间隔
         * @param target   残影所跟随的目标实体
         */
        public static void afterimage(int count, int interval, LivingEntity target) {
            // Example: count 3, interval 5 emits on the 5th, 10th and 15th scheduler tick and then
            // ends. An interval of 1 or less emits every tick. A count of 0 or less still emits
            // once, because the check comes after the first emission.
            if (target == null || !(target.m_9236_() instanceof ServerLevel serverLevel)) return;

            // 使用 AbilityTags 的调度器
            TickScheduler.schedule(new TickScheduler.ScheduledTask() {
                // Both counters live in the anonymous task, so each call keeps its own progress.
                private int executed = 0;
                private int timer = 0;

                @Override
                public boolean tick() {
                    // The task ends quietly once the target dies or is removed; afterimages not
                    // yet emitted are skipped.
                    if (!target.m_6084_() || target.m_213877_()) return false;

                    timer++;
                    if (timer < interval) return true;

                    timer = 0;

                    // 发送残影特效
                    TeleportAfterimagePacket packet = new TeleportAfterimagePacket(target.m_19879_());
                    ModNetworking.CHANNEL.send(
                            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> target),
                            packet
                    );

                    // 生成粒子
                    serverLevel.m_8767_(
                            EpicFightParticles.WHITE_AFTERIMAGE.get(),
                            target.m_20185_(),
                            target.m_20186_(),
                            target.m_20189_(),
                            0,
                            Double.longBitsToDouble(target.m_19879_()), 0, 0, 0);

                    executed++;
                    // The task keeps running while fewer than count afterimages have been emitted.
                    return executed < count;
                }
            });
        }
    }

    /**
     * Static and keyed by UUID, so counts are shared across all levels and stay until setCombo
     * overwrites them; access is not synchronized.
     */
    private static final Map<UUID, Integer> comboMap = new HashMap<>();

    /** 设置实体当前连击数 */
    public static void setCombo(LivingEntity entity, int count) {
        if (entity == null) return;
        comboMap.put(entity.m_20148_(), count);
    }

    /** 获取实体当前连击数 */
    public static int getCombo(LivingEntity entity) {
        if (entity == null) return 0;
        // Entities never passed to setCombo, and null, read as 0.
        return comboMap.getOrDefault(entity.m_20148_(), 0);
    }

    @Mod.EventBusSubscriber(modid = "essence")
    public static class EntityDashHandler {

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();

            // 仅对服务器端带有 "dashn" 标签的生物体执行逻辑
            if (!entity.m_9236_().f_46443_ && entity.m_19880_().contains("dashn")) {

                // 确保实体是Mob类，以便访问AI相关方法
                if (entity instanceof Mob mob) {

                    LivingEntity target = mob.m_5448_();
                    // The counter counts up, unlike the countdown timers of the other handlers,
                    // and is removed in stopDashx.
                    int dashTimer = mob.getPersistentData().m_128451_("dashnt_timer");
                    int maxDashTimer = 10; // 最大冲刺ticks

                    // 如果没有目标或冲刺超时，则停止冲刺
                    if (target == null || dashTimer >= maxDashTimer) {
                        stopDashx(mob);
                        return;
                    }

                    // 检查生物是否已接近目标
                    double distSqr = mob.m_20280_(target);

                    // 核心条件1：如果实体与墙壁发生碰撞，则立即停止冲刺
                    if (mob.f_19862_) {
                        stopDashx(mob);
                        return;
                    }

                    // 检测实体是否到达目标附近
                    double targetMaxDistanceSqr = 16.0; // 目标最大距离的平方，可根据需要调整
                    // 16 is a squared distance, so the chase stops within 4 blocks of the target.
                    if (distSqr <= targetMaxDistanceSqr) {
                        // 到达目标后停止冲刺
                        stopDashx(mob);
                        return;
                    }

                    // 始终面向目标
                    mob.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                    // 计算从实体到目标的方向向量
                    Vec3 direction = target.m_20182_().m_82546_(mob.m_20182_()).m_82541_();

                    // 冲刺速度，可以根据需要调整
                    double dashSpeed = 1.0;

                    // 设置实体的移动速度，保留Y轴速度以应对重力
                   mob.m_20256_(new Vec3(direction.f_82479_ * dashSpeed, mob.m_20184_().f_82480_, direction.f_82481_ * dashSpeed));

                    // 更新计数器
                    mob.getPersistentData().m_128405_("dashnt_timer", dashTimer + 1);

                    // 标记实体位置已被修改，使客户端能够正确同步
                    mob.f_19864_ = true;
                }
            }
        }

        /**
         * 内部辅助方法，用于停止冲刺。
         * @param entity 目标实体
         */
        private static void stopDashx(Mob entity) {
            // 停止冲刺
            entity.m_20256_(Vec3.f_82478_);
            // 移除冲刺标签
            entity.m_20137_("dashn");
            // 重置冲刺计数器
            entity.getPersistentData().m_128473_("dashnt_timer");
        }
    }
    /**
     * 带有 "up" 标签的实体会被击飞向上，随后移除该标签。
     */
    @Mod.EventBusSubscriber
    public static class EntityUpTagHandler {
        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            // 仅对服务器端实体且带有"up"标签的生物体执行逻辑
            if (!entity.m_9236_().f_46443_ && entity.m_19880_().contains("up")) {

                // 旋转头部朝向目标
                if (entity instanceof Mob mob) {
                    if (mob.m_5448_() != null) {
                        // Turns the head toward the attack target, limited to 30 degrees per tick
                        // on each axis.
                        mob.m_21563_().m_24960_(mob.m_5448_(), 30F, 30F);
                    }
                }

                // 在实体脚底生成扩散烟雾
                if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                    // 定义一次要生成多少粒子。
                    int count = 30;

                    // 1. 计算粒子生成的中心点，即实体脚底位置
                    Vec3 bottomPos = new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());

                    // 2. 调用工具方法生成环形扩散粒子
                    //    参数说明：中心点、垂直偏移、粒子数量、速度
                    ParticleUtils.spawnExpandingCircleSmoke(serverLevel, bottomPos, 0.2, count, 1.4);
                }

                // 强制实体 Y 轴向上的速度，实现击飞效果
                Vec3 currentMovement = entity.m_20184_();
                // Y velocity is set, not added, so any earlier fall speed is discarded; horizontal
                // motion is kept.
                double knockbackForce = 1;
                // 这里直接设置一个较大的 Y 轴速度
                entity.m_20256_(new Vec3(currentMovement.f_82479_, knockbackForce, currentMovement.f_82481_));

                // 标记实体位置已被修改，使客户端能够正确同步
                entity.f_19864_ = true;

                // 移除技能标签
                entity.m_20137_("up");
            }
        }

    }
    /**
     * Rising-block shockwave. A startBlockLines overload stores parameters and activates the
     * skill. Each living tick, once the delay has run out, onLivingTick calls BlockLines with the
     * stored values. BlockLines spawns ring i when the progress counter equals (i - 1) *
     * ticksPerStep, then clears the keys after the last ring.
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class MobBlockHandler {

        /** 技能形状枚举 */
        public enum SkillShape { LINE, CIRCLE, FAN }

        /** 技能完成后需要移除的 NBT Keys */
        private static final String[] NBT_KEYS_TO_CLEAN = {
                "line_skill_progress", "line_has_custom_origin",
                "skill_origin_x", "skill_origin_y", "skill_origin_z",
                "skill_dir_x", "skill_dir_z",
                "line_shape", "line_length", "line_thickness", "line_speed_ticks",
                "line_min_rise", "line_max_rise", "line_fan_angle", "line_delay_ticks",
                "line_damage"
        };

        // =========================================================================
// === 事件处理 ===
// =========================================================================

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            Level level = entity.m_9236_();
            var nbt = entity.getPersistentData();

            if (level.f_46443_ || !nbt.m_128471_("line_skill_active")) return;

            // The delay is spent before anything happens; the direction and origin are captured
            // only when the first step runs, not when the skill starts.
            int delayTicks = nbt.m_128451_("line_delay_ticks");
            if (delayTicks > 0) {
                nbt.m_128405_("line_delay_ticks", delayTicks - 1);
                return;
            }

            // A missing or non-positive stored damage falls back to 15.
            double damage = nbt.m_128441_("line_damage") ? nbt.m_128459_("line_damage") : 15.0;
            // The shape was stored by its enum name in startBlockLinesInternal, so valueOf turns
            // it back into the constant.
            SkillShape currentShape = SkillShape.valueOf(nbt.m_128461_("line_shape"));

            BlockLines(
                    entity,
                    currentShape,
                    nbt.m_128451_("line_length"),
                    nbt.m_128451_("line_thickness"),
                    nbt.m_128451_("line_speed_ticks"),
                    nbt.m_128459_("line_min_rise"),
                    nbt.m_128459_("line_max_rise"),
                    nbt.m_128459_("line_fan_angle"),
                    damage <= 0.0 ? 15.0 : damage
            );
        }


        // =========================================================================
// === 启动技能的入口方法 ===
// =========================================================================

        private static void startBlockLinesInternal(
                LivingEntity entity,
                boolean hasCustomOrigin,
                double originX, double originY, double originZ,
                SkillShape shape,
                int length, int thickness, int speedTicks,
                double minRise, double maxRise,
                double fanAngleDegrees,
                double delaySeconds,
                double damage
        ) {
            // Starting again while active resets progress to 0 and restarts the shockwave from the
            // first ring.
            var nbt = entity.getPersistentData();
            nbt.m_128379_("line_skill_active", true);
            nbt.m_128405_("line_skill_progress", 0);

            // Without a custom origin the stale origin keys are removed, and BlockLines later
            // fills them from the entity's position at step 0.
            nbt.m_128379_("line_has_custom_origin", hasCustomOrigin);
            if (hasCustomOrigin) {
                nbt.m_128347_("skill_origin_x", originX);
                nbt.m_128347_("skill_origin_y", originY);
                nbt.m_128347_("skill_origin_z", originZ);
            } else {
                nbt.m_128473_("skill_origin_x");
                nbt.m_128473_("skill_origin_y");
                nbt.m_128473_("skill_origin_z");
            }

            nbt.m_128359_("line_shape", shape.name());
            nbt.m_128405_("line_length", length);
            nbt.m_128405_("line_thickness", thickness);
            // Clamped to at least 1 so successive rings fall on different steps.
            nbt.m_128405_("line_speed_ticks", Math.max(1, speedTicks));
            nbt.m_128347_("line_min_rise", minRise);
            nbt.m_128347_("line_max_rise", maxRise);
            // A non-positive fan angle becomes 90 degrees.
            nbt.m_128347_("line_fan_angle", fanAngleDegrees <= 0.0 ? 90.0 : fanAngleDegrees);
            nbt.m_128347_("line_damage", damage > 0.0 ? damage : 15.0);

            // Seconds are converted to ticks at 20 per second and rounded, e.g. 0.33 s becomes 7
            // ticks; negative delays become 0.
            int finalDelayTicks = (int) Math.round(Math.max(0.0, delaySeconds) * 20.0);
            nbt.m_128405_("line_delay_ticks", finalDelayTicks);
        }

        /**
         * The overloads with originX/Y/Z use that point as the center; the rest use the entity's
         * position at the first step. Overloads without a fan angle pass 90, and those without
         * damage pass 15.
         */
        public static void startBlockLines(LivingEntity entity, double originX, double originY, double originZ, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise, double fanAngleDegrees, double delaySeconds) {
            startBlockLinesInternal(entity, true, originX, originY, originZ, shape, length, thickness, speedTicks, minRise, maxRise, fanAngleDegrees, delaySeconds, 15.0);
        }

        public static void startBlockLines(LivingEntity entity, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise, double fanAngleDegrees, double delaySeconds) {
            startBlockLinesInternal(entity, false, 0, 0, 0, shape, length, thickness, speedTicks, minRise, maxRise, fanAngleDegrees, delaySeconds, 15.0);
        }

        public static void startBlockLines(LivingEntity entity, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise, double delaySeconds) {
            startBlockLinesInternal(entity, false, 0, 0, 0, shape, length, thickness, speedTicks, minRise, maxRise, 90.0, delaySeconds, 15.0);
        }

        public static void startBlockLines(LivingEntity entity, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise) {
            startBlockLinesInternal(entity, false, 0, 0, 0, shape, length, thickness, speedTicks, minRise, maxRise, 90.0, 0.0, 15.0);
        }

        public static void startBlockLines(LivingEntity entity, double originX, double originY, double originZ, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise, double fanAngleDegrees, double delaySeconds, double damage) {
            startBlockLinesInternal(entity, true, originX, originY, originZ, shape, length, thickness, speedTicks, minRise, maxRise, fanAngleDegrees, delaySeconds, damage);
        }

        public static void startBlockLines(LivingEntity entity, SkillShape shape, int length, int thickness, int speedTicks, double minRise, double maxRise, double fanAngleDegrees, double delaySeconds, double damage) {
            startBlockLinesInternal(entity, false, 0, 0, 0, shape, length, thickness, speedTicks, minRise, maxRise, fanAngleDegrees, delaySeconds, damage);
        }

        // =========================================================================
// === 核心技能逻辑方法 ===
// =========================================================================

        /** 使用默认伤害 15.0 执行一次步骤逻辑 */
        public static void BlockLines(
                LivingEntity entity, SkillShape shape, int maxLength, int thickness,
                int ticksPerStep, double minUpwardSpeed, double maxUpwardSpeed,
                double fanAngleDegrees) {
            // Uses the default damage of 15 for every spawned block.
            BlockLines(entity, shape, maxLength, thickness, ticksPerStep, minUpwardSpeed, maxUpwardSpeed, fanAngleDegrees, 15.0);
        }

        /** 核心：每 tick 执行一次该步骤逻辑 */
        public static void BlockLines(
                LivingEntity entity, SkillShape shape, int maxLength, int thickness,
                int ticksPerStep, double minUpwardSpeed, double maxUpwardSpeed,
                double fanAngleDegrees, double finalDamage) {

            Level level = entity.m_9236_();
            if (level.f_46443_) return;

            var nbt = entity.getPersistentData();

            // Non-positive damage falls back to 15 here as well.
            double actualDamage = finalDamage > 0 ? finalDamage : 15.0;

            int step = nbt.m_128451_("line_skill_progress");

            // 初始化：立即设定方向，并播放音效与镜头震动
            if (step == 0) {
                Vec3 dir = entity.m_20154_();
                nbt.m_128347_("skill_dir_x", dir.f_82479_);
                nbt.m_128347_("skill_dir_z", dir.f_82481_);

                if (!nbt.m_128471_("line_has_custom_origin")) {
                    nbt.m_128347_("skill_origin_x", entity.m_20185_());
                    nbt.m_128347_("skill_origin_y", entity.m_20186_());
                    nbt.m_128347_("skill_origin_z", entity.m_20189_());
                }

                level.m_6263_(null,
                        nbt.m_128459_("skill_origin_x"),
                        nbt.m_128459_("skill_origin_y"),
                        nbt.m_128459_("skill_origin_z"),
                        EpicFightSounds.SLAM_HEAVY.get(),
                        SoundSource.HOSTILE,
                        1.5F,
                        1.0F);

                CameraShakeHelper.cameraShake(entity, 60.0f, 30.5f, 8);

            }

            // 按 step 生成当前轮的石块
            for (int i = 1; i <= maxLength; i++) {
                if (step != (i - 1) * ticksPerStep) continue;

                List<Vec3> positions = switch (shape) {
                    case LINE -> getLinePositions(entity, i, thickness);
                    case CIRCLE -> getCirclePositions(entity, i, thickness);
                    case FAN -> getFanPositions(entity, i, thickness, fanAngleDegrees);
                };

                for (Vec3 pos : positions) {
                    // Each position keeps the origin's Y, and the surface search starts from
                    // there.
                    BlockPos surfacePos = findSurfaceBlockPos(level, BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_));
                    BlockState displayState = level.m_8055_(surfacePos);

                    // 地形状态校验
                    if (displayState.m_60795_() || !displayState.m_60819_().m_76178_()) {
                        displayState = Blocks.f_50069_.m_49966_(); // fallback
                    }

                    // The block spawns one above the surface cell at the exact pattern X/Z, not
                    // centered on the block grid; create may return null, and then that position
                    // is skipped.
                    RisingBlockEntity e = RisingBlockEntity.create(
                            level,
                            pos.f_82479_,
                            surfacePos.m_123342_() + 1,
                            pos.f_82481_,
                            displayState,
                            entity,
                            (float) actualDamage
                    );
                    if (e != null) {
                        // The launch speed is drawn uniformly from [minUpwardSpeed,
                        // maxUpwardSpeed) for each block.
                        double up = minUpwardSpeed + level.f_46441_.m_188500_() * (maxUpwardSpeed - minUpwardSpeed);
                        e.m_20334_(0, up, 0);
                        level.m_7967_(e);
                    }
                }
            }

            // 写回进度并判断技能结束
            nbt.m_128405_("line_skill_progress", step + 1);
            // Example: maxLength 4, ticksPerStep 2 gives endStep 6, so step 6 spawns the last ring
            // and then deactivates the skill. A maxLength of 0 or less makes endStep negative, so
            // the first call ends the skill without spawning anything.
            int endStep = (maxLength - 1) * ticksPerStep;
            if (step >= endStep) {
                nbt.m_128379_("line_skill_active", false);
                for (String key : NBT_KEYS_TO_CLEAN) {
                    nbt.m_128473_(key);
                }
            }
        }

// =========================================================================
// === Helper Methods for Position Calculation ===
// =========================================================================

        private static List<Vec3> getLinePositions(LivingEntity entity, int length, int thickness) {
            // The ring index is passed as length. Ring i sits 0.5 + 1.5i blocks ahead (ring 1 at
            // 2.0, ring 2 at 3.5) and spreads sideways along a vector perpendicular to the stored
            // facing.
            List<Vec3> positions = new ArrayList<>();
            var data = entity.getPersistentData();

            double originX = data.m_128459_("skill_origin_x");
            double originY = data.m_128459_("skill_origin_y");
            double originZ = data.m_128459_("skill_origin_z");
            Vec3 forward = new Vec3(data.m_128459_("skill_dir_x"), 0, data.m_128459_("skill_dir_z")).m_82541_();
            Vec3 right = new Vec3(-forward.f_82481_, 0, forward.f_82479_);

            double forwardDistance = 0.5 + length * 1.5;
            double centerX = originX + forward.f_82479_ * forwardDistance;
            double centerZ = originZ + forward.f_82481_ * forwardDistance;

            // Integer division means even thicknesses round down: 3 and 4 both give offsets -1, 0,
            // 1; 1, 2 and 0 all give a single center block.
            int halfThickness = (thickness - 1) / 2;
            for (int t = -halfThickness; t <= halfThickness; t++) {
                positions.add(new Vec3(
                        centerX + right.f_82479_ * t,
                        originY,
                        centerZ + right.f_82481_ * t
                ));
            }
            return positions;
        }

        /**
         * Ring i is drawn as thickness concentric circles of radius 1.5i + t. Example: i = 2, t =
         * 0 gives radius 3 and 2π·3/1.5 ≈ 12.57, so 12 points about 1.57 blocks apart. A thickness
         * of 0 or less yields no positions.
         */
        private static List<Vec3> getCirclePositions(LivingEntity entity, int length, int thickness) {
            List<Vec3> positions = new ArrayList<>();
            var data = entity.getPersistentData();

            double originX = data.m_128459_("skill_origin_x");
            double originY = data.m_128459_("skill_origin_y");
            double originZ = data.m_128459_("skill_origin_z");

            for (int t = 0; t < thickness; t++) {
                double radius = length * 1.5 + t * 1.0;
                if (radius <= 0) continue;

                // At least 4 points, so small radii still form a recognizable ring.
                int points = Math.max(4, (int) (2 * Math.PI * radius / 1.5));
                for (int i = 0; i < points; i++) {
                    double angle = 2 * Math.PI * i / points;
                    positions.add(new Vec3(
                            originX + radius * Math.cos(angle),
                            originY,
                            originZ + radius * Math.sin(angle)
                    ));
                }
            }
            return positions;
        }

        private static List<Vec3> getFanPositions(LivingEntity entity, int length, int thickness, double fanAngleDegrees) {
            List<Vec3> positions = new ArrayList<>();
            var data = entity.getPersistentData();

            double originX = data.m_128459_("skill_origin_x");
            double originY = data.m_128459_("skill_origin_y");
            double originZ = data.m_128459_("skill_origin_z");

            // atan2(z, x) matches the cos/sin use below, so the fan is centered on the captured
            // facing direction.
            double baseAngle = Math.atan2(
                    data.m_128459_("skill_dir_z"),
                    data.m_128459_("skill_dir_x")
            );

            double radius = 0.5 + length * 1.5;
            double halfFanRad = Math.toRadians(fanAngleDegrees) / 2.0;

            // One point per line across the fan at the same radius as the line shape. Example:
            // thickness 5 and 90 degrees gives offsets of -45, -22.5, 0, 22.5 and 45 degrees; a
            // thickness of 1 or less gives only the center line.
            int lines = Math.max(1, thickness);
            for (int l = 0; l < lines; l++) {
                double ratio = (lines == 1) ? 0.5 : l / (double) (lines - 1);
                double angle = baseAngle - halfFanRad + ratio * halfFanRad * 2.0;
                positions.add(new Vec3(
                        originX + radius * Math.cos(angle),
                        originY,
                        originZ + radius * Math.sin(angle)
                ));
            }
            return positions;
        }

// =========================================================================
// === Surface Search Helper ===
// =========================================================================

        /**
         * 从起始点垂直搜索并返回一个有效的、非空气、非液体的地面方块坐标。
         * @param level 世界
         * @param startPos 搜索的起始位置
         * @return 找到的地面坐标
         */
        private static BlockPos findSurfaceBlockPos(Level level, BlockPos startPos) {
            // 从起始点向下搜索
            for (int offset = 0; offset <= 16; offset++) {
                BlockPos checkPos = startPos.m_6625_(offset);
                BlockState state = level.m_8055_(checkPos);

                // 找到第一个非空气、非液体方块就是我们要的表面
                if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                    return checkPos;
                }
            }

            // 如果向下搜索失败（例如在高空），
            // 尝试向上搜索
            for (int offset = 1; offset <= 16; offset++) {
                BlockPos checkPos = startPos.m_6630_(offset);
                BlockState state = level.m_8055_(checkPos);

                if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                    return checkPos;
                }
            }

            // 如果上下搜索都找不到，返回一个默认值
            return startPos.m_7495_();
        }
    }
    /**
     * 为实体施加一个 "cry" 标签，使粒子在 MAX_DURATION 个 tick 内从周围球面
     * 向实体中心飞来。时间结束后，自动移除标签。
     */
    @Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class CryTagParticleHandler {

        /**
         * The tag starts the effect, and the timer key tracks its progress.
         */
        private static final String TRIGGER_TAG = "cry";
        private static final String TIMER_KEY = "cry_particle_timer";
        // 粒子效果将在 60 ticks (3秒) 后结束
        private static final int MAX_DURATION = 60;

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            if (entity == null) return;

            // 只在服务器端执行，因为粒子是服务器端发送的
            if (entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }

            var nbt = entity.getPersistentData();

            // 检查实体的标签，而不是 NBT 标志
            if (entity.m_19880_().contains(TRIGGER_TAG)) {

                int currentTick = nbt.m_128451_(TIMER_KEY);

                // 只有在开始时播放一次声音
                if (currentTick == 0) {
                    serverLevel.m_6263_(
                            null,
                            entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_12563_,
                            SoundSource.NEUTRAL,
                            1.0f, 1.0f
                    );
                }

                // Particles run for 60 ticks; the tick on which the counter reads 60 removes the
                // tag and timer, so re-adding the tag later restarts from 0 with sound.
                if (currentTick < MAX_DURATION) {
                    // 1. 生成并向实体飞行粒子
                    spawnInwardParticles(serverLevel, entity);

                    // 2. 计时器自增
                    nbt.m_128405_(TIMER_KEY, currentTick + 1);
                } else {
                    // 3. 达到最大时间，移除标签，并清理计时器
                    entity.m_20137_(TRIGGER_TAG); // 移除触发标签
                    nbt.m_128473_(TIMER_KEY);
                }

            } else if (nbt.m_128441_(TIMER_KEY)) {
                // 确保计时器数据被清理，如果标签被手动移除
                nbt.m_128473_(TIMER_KEY);
            }
        }

        /**
         * 生成从远处向实体飞来的粒子，模拟“被吸过来”。
         */
        private static void spawnInwardParticles(ServerLevel level, LivingEntity entity) {
            // 18 particles per tick, 1080 over the full 60 ticks.
            var random = level.m_213780_();
            double entityX = entity.m_20185_();
            double entityY = entity.m_20186_() + entity.m_20206_() / 2.0; // 以实体中心为目标
            double entityZ = entity.m_20189_();

            // 粒子数量
            int particleCount = 18;

            for (int i = 0; i < particleCount; i++) {

                // 粒子起始点：距离中心 5.5 格的球体表面
                double startRadius = 5.5;
                double theta = random.m_188500_() * 2 * Math.PI;
                // Taking the arc cosine of a uniform value in [-1, 1] gives points spread evenly
                // over the sphere rather than bunched at the poles.
                double phi = Math.acos(2 * random.m_188500_() - 1); // 完整的球体均匀分布

                // 计算粒子生成的初始位置 (远离中心)
                double xOffset = startRadius * Math.sin(phi) * Math.cos(theta);
                double yOffset = startRadius * Math.sin(phi) * Math.sin(theta);
                double zOffset = startRadius * Math.cos(phi);

                double spawnX = entityX + xOffset;
                double spawnY = entityY + yOffset;
                double spawnZ = entityZ + zOffset;

                // 粒子速度：从起始点指向实体中心
                double velX = entityX - spawnX;
                double velY = entityY - spawnY;
                double velZ = entityZ - spawnZ;

                // 速度会控制粒子飞行的方向和距离。
                level.m_8767_(
                        ParticleTypes.f_123755_,
                        spawnX, spawnY, spawnZ, // 粒子生成位置
                        0, // count 0，表示使用自定义速度
                        velX, velY, velZ, // 粒子运动速度 (X, Y, Z)
                        0.2 // 粒子速度大小（用于调整运动速度）
                );
            }
        }
    }

    /**
     * Mob look lock, driven by the presence of the timer key rather than a tag; lockFocus is its
     * only starter here.
     */
    @Mod.EventBusSubscriber(modid = "essence")
    public static class LockTag {

        @SubscribeEvent
        public static void onMobLookLock(LivingEvent.LivingTickEvent event) {
            if (!(event.getEntity() instanceof Mob entity)) return;
            if (entity.m_9236_().m_5776_()) return;

            var nbt = entity.getPersistentData();
            if (!nbt.m_128441_("look_lock_timer")) return;

            int ticks = nbt.m_128451_("look_lock_timer");
            if (ticks > 0) {
                // The stored rotation is written into both the current rotation setters and the
                // four additional rotation fields each tick, so no turning shows between ticks.
                entity.m_146922_(nbt.m_128457_("locked_yaw"));
                entity.m_146926_(nbt.m_128457_("locked_pitch"));
                entity.m_5616_(nbt.m_128457_("locked_head_yaw"));
                entity.f_20883_ = nbt.m_128457_("locked_body_yaw");
                entity.f_19859_ = nbt.m_128457_("locked_yaw");
                entity.f_19860_ = nbt.m_128457_("locked_pitch");
                entity.f_20886_ = nbt.m_128457_("locked_head_yaw");
                entity.f_20884_ = nbt.m_128457_("locked_body_yaw");

                // Example: lockFocus with duration 80 locks for 80 ticks; the next tick finds 0,
                // removes the keys and applies no lock.
                nbt.m_128405_("look_lock_timer", ticks - 1);
            } else {
                nbt.m_128473_("look_lock_timer");
                nbt.m_128473_("locked_yaw");
                nbt.m_128473_("locked_pitch");
                nbt.m_128473_("locked_head_yaw");
                nbt.m_128473_("locked_body_yaw");
            }
        }
    }
    /**
     * 锁定实体的朝向，防止转身/抬头/低头，持续 duration 个 tick
     * @param mob 目标实体
     * @param duration 持续 tick 数（例如 80 = 4秒）
     */
    public static void lockFocus(net.minecraft.world.entity.Mob mob, int duration) {
        // Captures the mob's current yaw, pitch, head yaw and body yaw. A duration of 0 or less
        // still stores the keys, but the handler clears them on its next tick without locking.
        CompoundTag nbt = mob.getPersistentData();
        nbt.m_128350_("locked_yaw", mob.m_146908_());
        nbt.m_128350_("locked_pitch", mob.m_146909_());
        nbt.m_128350_("locked_head_yaw", mob.m_6080_());
        nbt.m_128350_("locked_body_yaw", mob.f_20883_);
        nbt.m_128405_("look_lock_timer", duration);
    }
    /**
     * While the tag is present, each airborne tick sets a fixed downward speed and emits
     * particles; the first tick on the ground removes the tag.
     */
    @Mod.EventBusSubscriber
    public static class EntityDownTagHandler {

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();

            if (!entity.m_9236_().f_46443_ && entity.m_19880_().contains("down")) {

                // 如果实体仍处于下降状态,就帮它加速
                if (!entity.m_20096_()) {
                    // 选择性地让头部朝向目标
                    if (entity instanceof net.minecraft.world.entity.Mob mobEntity) {
                        if (mobEntity.m_5448_() != null) {
                            mobEntity.m_21563_().m_24960_(mobEntity.m_5448_(), 30F, 30F);
                        }
                    }

                    if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                        // 在实体顶部发射粒子效果
                        Vec3 topPos = new Vec3(
                                entity.m_20185_(),
                                entity.m_20186_() + entity.m_20206_(),
                                entity.m_20189_()
                        );
                        // Emits 40 particles at the top of the entity's bounding height each
                        // airborne tick.
                        AbilityTags.spawnCircleParticles(serverLevel, topPos, 40);
                    }

                    // 持续设置一个向下的动量,就算卡住了也会尝试继续猛砸
                    Vec3 deltaMovement = entity.m_20184_();
                    // Y velocity is set to -1.5 each tick rather than added, so the fall speed
                    // stays constant instead of building up.
                    double fallForce = -1.5;

                    // 只把 Y 速度改成负的,X/Z 保持不变
                    entity.m_20256_(new Vec3(
                            deltaMovement.f_82479_,
                            fallForce,
                            deltaMovement.f_82481_
                    ));

                    // 把动量强制同步给客户端
                    entity.f_19864_ = true;
                } else {
                    // 一旦着地,就干掉标签完事
                    entity.m_20137_("down");
                }
            }
        }
    }
}
