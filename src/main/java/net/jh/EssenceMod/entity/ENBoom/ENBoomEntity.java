/*
 * A throwable bomb projectile, launched through throwBoom, which aims it, spawns it and sets
 * synced fuse and attack-type flags. On the server it explodes on touching a non-owner entity,
 * when its fuse runs out, or, with no fuse, 60 ticks after it rests on a block; landing pins it in
 * place. The explosion breaks no blocks and adds sound, camera shake and particles. The electric
 * type also queues five lightning waves into a static list that the server-tick listener drains by
 * game time. Its fuse, landing, type and damage state are saved to NBT.
 */
package net.jh.EssenceMod.entity.ENBoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.entity.abilities.lighting.LightningAttackHelper;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.particle.dashring.ECRingParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

@Mod.EventBusSubscriber
public class ENBoomEntity extends ThrowableItemProjectile {

    // 是否有引信（由抛射者决定），同步到客户端
    private static final EntityDataAccessor<Boolean> HAS_FUSE = SynchedEntityData.m_135353_(ENBoomEntity.class, EntityDataSerializers.f_135035_);
    // 攻击类型：0=普通爆炸，1=电磁爆炸（同步到客户端影响粒子）
    private static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(ENBoomEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Only the value 1 is treated as electric; any other synced value behaves as normal.
     */
    public static final int ATTACK_TYPE_NORMAL = 0;
    public static final int ATTACK_TYPE_ELECTRIC = 1;

    // ===== 电磁爆炸范围雷击配置 =====
    // 雷间隔（相邻两条的距离）
    private static final double ELECTRIC_STRIKE_SPACING = 2.5;
    /**
     * Wave n becomes due 8 + 4n ticks after the explosion, giving 8, 12, 16, 20 and 24 for the
     * five waves.
     */
    private static final int ELECTRIC_INITIAL_DELAY_TICKS = 8; // 第一条延迟（0.4s）
    private static final int ELECTRIC_STEP_INTERVAL_TICKS = 4; // 后续每条间隔 4 tick
    private static final float ELECTRIC_RING_WARNING_TIME = 0.2f; // ring 预警时间

    // 爆炸震屏范围与强度
    private static final double EXPLODE_SHAKE_RADIUS = 30.0;
    private static final float EXPLODE_SHAKE_POWER = 2.0f;

    /**
     * The record holds its own level and owner references, so a queued strike can still fire after
     * the bomb that queued it is discarded.
     */
    private record PendingLightning(
            net.minecraft.server.level.ServerLevel level,
            LivingEntity owner,
            double x, double y, double z,
            int step,
            long triggerGameTime
    ) {}

    /**
     * This list is shared by every bomb and drained only in the END phase of the server tick. An
     * entry is removed once it is due, whether or not it strikes, or once another server ticks.
     */
    private static final List<PendingLightning> PENDING_LIGHTNINGS = new ArrayList<>();

    // 是否已着地
    private boolean landed = false;
    /**
     * This counter drives the landed-explosion timer only when there is no fuse.
     */
    private int landedTicks = 0;
    private static final int LANDED_SMOKE_DELAY_TICKS = 60; // 着地3秒后烟雾爆炸

    // 引信倒计时
    private int fuseCountdown = -1;

    // 着地位置锁定（静止后锁定位置）
    private Vec3 landPos = null;

    // 伤害值（可配置）
    private float damage = 6.0f;

    // 飞行粒子生成定时器（每4 tick生成一次）
    private static final int RING_PARTICLE_INTERVAL_TICKS = 4;
    /**
     * Counts server ticks in flight; it resets at 4, giving one ring particle every 4 ticks.
     */
    private int ringParticleTimer = 0;

    public ENBoomEntity(EntityType<? extends ENBoomEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ENBoomEntity(Level level, LivingEntity owner) {
        super(ECEntities.ENBOOM.get(), owner, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The defaults are registered here; throwBoom overwrites both right after construction.
        this.f_19804_.m_135372_(HAS_FUSE, false);
        this.f_19804_.m_135372_(ATTACK_TYPE, ATTACK_TYPE_NORMAL);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return Items.f_42613_;
    }

    /**
     * 从实体位置发射爆弹
     * @param owner 抛射者
     * @param throwPitch 飞行俯仰角（度，正值表示向下）
     * @param power 飞行速度
     * @param yawOffset 相对抛射者朝向的偏角
     * @param hasFuse 是否有引信
     * @param fuseSeconds 引信时长（秒，hasFuse=true时有效）
     */
    public static ENBoomEntity throwBoom(LivingEntity owner, float throwPitch, float power, float yawOffset,
                                         boolean hasFuse, Float fuseSeconds) {
        // The shorter overloads pass null for damage and attack type, which keeps the 6.0 default
        // damage and the normal type.
        return throwBoom(owner, throwPitch, power, yawOffset, hasFuse, fuseSeconds, null, null);
    }

    public static ENBoomEntity throwBoom(LivingEntity owner, float throwPitch, float power, float yawOffset,
                                         boolean hasFuse, Float fuseSeconds, Float damage) {
        return throwBoom(owner, throwPitch, power, yawOffset, hasFuse, fuseSeconds, damage, null);
    }

    public static ENBoomEntity throwBoom(LivingEntity owner, float throwPitch, float power, float yawOffset,
                                         boolean hasFuse, Float fuseSeconds, Float damage, Integer attackType) {
        Level level = owner.m_9236_();
        ENBoomEntity boom = new ENBoomEntity(level, owner);

        // Turns pitch and yaw into a unit direction. Pitch 0 and yaw 0 give (0, 0, 1); yaw 90
        // gives (−1, 0, 0); pitch 90 gives (0, −1, 0), straight down, so a positive pitch aims
        // downward.
        float baseYaw = owner.m_146908_() + yawOffset;
        float pitchRad = throwPitch * ((float) Math.PI / 180F);
        float yawRad = baseYaw * ((float) Math.PI / 180F);
        double x = -Mth.m_14031_(yawRad) * Mth.m_14089_(pitchRad);
        double y = -Mth.m_14031_(pitchRad);
        double z = Mth.m_14089_(yawRad) * Mth.m_14089_(pitchRad);

        // The bomb starts one block below the owner's eye height.
        boom.m_6034_(owner.m_20185_(), owner.m_20188_() - 1.0D, owner.m_20189_());
        // Velocity is the direction scaled by power, with an inaccuracy of 0, so there is no
        // random spread.
        boom.m_6686_(x, y, z, power, 0.0F);

        boom.f_19804_.m_135381_(HAS_FUSE, hasFuse);
        boom.f_19804_.m_135381_(ATTACK_TYPE, attackType != null ? attackType : ATTACK_TYPE_NORMAL);
        if (hasFuse && fuseSeconds != null) {
            // Seconds become ticks at 20 per second, so 1.5 s gives 30 ticks.
            boom.fuseCountdown = Math.round(fuseSeconds * 20);
        } else {
            // With a fuse but null seconds, the countdown stays at −1, the fuse branch never
            // fires, and the bomb explodes only on contact.
            boom.fuseCountdown = -1;
        }
        if (damage != null) {
            boom.damage = damage;
        }

        level.m_7967_(boom);
        return boom;
    }

    @Override
    public void m_8119_() {
        // The super tick moves the bomb and can invoke the hit handlers below, so a landing or a
        // discard can already have happened before this body runs.
        super.m_8119_();
        Level level = this.m_9236_();
        boolean hasFuse = this.f_19804_.m_135370_(HAS_FUSE);

        if (landed) {
            // 着地后完全锁定位置，不受任何外力影响
            this.m_20256_(Vec3.f_82478_);
            if (landPos != null) {
                this.m_6034_(landPos.f_82479_, landPos.f_82480_, landPos.f_82481_);
            }
            // 检查落地后与实体的碰撞
            if (!level.f_46443_ && !this.m_213877_()) {
                // The box is widened by 0.1 so touching counts. The owner, dead entities and
                // non-pickable entities are excluded. Every living entity found takes hit damage,
                // then the bomb explodes once.
                List<Entity> nearby = level.m_6249_(this, this.m_20191_().m_82400_(0.1), (e) ->
                        e != this.m_19749_() && e.m_6084_() && e.m_6087_()
                );
                if (!nearby.isEmpty()) {
                    for (Entity e : nearby) {
                        if (e instanceof LivingEntity hitLiving) {
                            dealHitDamage(hitLiving);
                        }
                    }
                    explode();
                    return;
                }
            }
        } else {
            // The client only draws trail particles, while the server sends the ring particles, so
            // both sides read the synced type.
            boolean electric = this.f_19804_.m_135370_(ATTACK_TYPE) == ATTACK_TYPE_ELECTRIC;
            if (level.f_46443_) {
                if (electric) {
                    ECDirectionalParticleOptions sparkOptions = new ECDirectionalParticleOptions(
                            ECParticles.LIGHTNING_SPARK.get(), 0.0f, 0.0f, 0.0f, 0.4f);
                    // Spark jitter spans 1.5 blocks vertically but only 0.1 horizontally, which
                    // stretches the trail along y.
                    level.m_7106_(sparkOptions,
                            this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.1,
                            this.m_20186_() + (f_19796_.m_188500_() - 0.5) * -1.5,
                            this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.1,
                            0.2, 0.2, 0.2);
                } else {
                    level.m_7106_(ParticleTypes.f_123762_,
                            this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.1,
                            this.m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.1,
                            this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.1,
                            0, 0, 0);
                }
            } else if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                ringParticleTimer++;
                if (ringParticleTimer >= RING_PARTICLE_INTERVAL_TICKS) {
                    ringParticleTimer = 0;
                    spawnFlightRingParticle(serverLevel);
                }
            }
        }

        // 有引信：引信倒计时
        if (hasFuse) {
            // The fuse counts down whether or not the bomb has landed, and both sides decrement
            // it, but only the server explodes. The return keeps a fused bomb from using the
            // landed timer.
            if (fuseCountdown > 0) {
                fuseCountdown--;
                if (fuseCountdown <= 0 && !level.f_46443_) {
                    explode();
                }
            }
            return;
        }

        // 无引信：着地后持续烟雾，3秒后爆炸
        if (landed) {
            if (level.f_46443_) {
                // Rising smoke is drawn on the client only, while the landed bomb waits.
                level.m_7106_(ParticleTypes.f_123762_,
                        this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                        this.m_20186_() + 0.15,
                        this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.3,
                        0, 0.04, 0);
            }
            landedTicks++;
            // 60 ticks is 3 seconds at 20 ticks per second. The client increments the counter too,
            // but only the server explodes.
            if (landedTicks >= LANDED_SMOKE_DELAY_TICKS && !level.f_46443_) {
                explode();
            }
        }
    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        super.m_8060_(result);

        // Only the first block hit records a landing point; later block hits change nothing.
        if (!landed) {
            landed = true;
            landedTicks = 0;
            landPos = result.m_82450_();
            // 完全锁定位置
            this.m_20256_(Vec3.f_82478_);
            this.m_6034_(landPos.f_82479_, landPos.f_82480_, landPos.f_82481_);
        }
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);

        Entity target = result.m_82443_();
        // Hitting the owner is ignored entirely, so the bomb flies on.
        if (target == this.m_19749_()) return;

        if (!this.m_9236_().f_46443_) {
            // 命中敌人立即爆炸
            if (target instanceof LivingEntity hitLiving) {
                dealHitDamage(hitLiving);
            }
            // Any non-owner entity sets off the explosion, but only living ones take the hit
            // damage first.
            explode();
        }
    }

    /**
     * 对命中的敌人造成伤害
     */
    private void dealHitDamage(LivingEntity hitLiving) {
        // Without a living owner, no hit damage is dealt; the explosion itself still happens.
        if (this.m_19749_() instanceof LivingEntity livingOwner) {
            DamageSource baseSource = this.m_9236_().m_269111_().m_269390_(this, livingOwner);
            // The base source is wrapped as an Epic Fight source with a long stun and a base
            // impact of 13, and it deals the configurable damage value.
            DamageSource epicFightSource = new EpicFightDamageSource(baseSource)
                    .setStunType(StunType.LONG)
                    .setBaseImpact(13.0f);
            hitLiving.m_6469_(epicFightSource, damage);
        }
    }

    /**
     * 飞行过程中生成ring粒子
     */
    private void spawnFlightRingParticle(ServerLevel serverLevel) {
        Vec3 dir = this.m_20184_();
        // Below a squared speed of 1e−6, the ring faces straight up instead of normalizing a
        // near-zero vector.
        if (dir.m_82556_() < 1.0E-6) {
            dir = new Vec3(0.0, 1.0, 0.0);
        } else {
            dir = dir.m_82541_();
        }

        // 创建ring粒子选项，朝向为飞行方向
        ECRingParticleOptions options = new ECRingParticleOptions(
                (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_,
                1.0f, 128.0f, 128.0f, 128.0f
        );

        // One particle is sent at the bomb's position, with no spread and no speed.
        serverLevel.m_8767_(options,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                1, 0, 0, 0, 0);
    }

    /**
     * 爆炸：不破坏方块的爆炸 + 音效 + 震屏与粒子，电磁类型追加范围雷击
     */
    private void explode() {
        Level level = this.m_9236_();
        // Runs on the server only, and the second check, together with the discard at the end,
        // stops a second explosion. The explosion has power 2 with no block interaction. The sound
        // pitch is (0.3 + (r1 − r2) × 0.2) × 0.7, which falls between about 0.07 and 0.35.
        if (!level.f_46443_ && !this.m_213877_()) {
            // 基础爆炸（不破坏方块）
            level.m_255278_(this, null, null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0f,
                    false, Level.ExplosionInteraction.NONE, false);

            // 爆炸音效
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.HOSTILE,
                    4.0F, (0.3F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F) * 0.7F);

                if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    boolean electric = this.f_19804_.m_135370_(ATTACK_TYPE) == ATTACK_TYPE_ELECTRIC;

                    // 爆炸震屏
                    CameraShakeHelper.cameraShake(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            EXPLODE_SHAKE_RADIUS, EXPLODE_SHAKE_POWER, 16);

                    // boom 粒子 + 光粒子
                    ECDirectionalParticleOptions boomOptions = new ECDirectionalParticleOptions(
                            ECParticles.BOOM.get(), 0.0f, 0.0f, 0.0f, 0.0f);
                    serverLevel.m_8767_(boomOptions,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            1, 0, 0, 0, 0);

                    spawnExplosionLightParticles(serverLevel);

                    // The type is read from synced data, so a value restored from NBT also decides
                    // whether lightning follows.
                    if (electric) {
                        // 非瞬时的范围雷击：中心首发 + 四向扩散
                        scheduleElectricLightning(serverLevel);
                    }
                }

            // Discarding the bomb does not cancel its queued lightning, since each task keeps its
            // own references.
            level.m_142346_(this, GameEvent.f_157812_, this.m_20183_());
            this.m_146870_();
        }
    }

    /**
     * 电磁爆炸：以爆弹中心为起点，依次安排 5 轮向四个方向扩散、间隔 2.5 格的雷击。
     */
    private void scheduleElectricLightning(net.minecraft.server.level.ServerLevel serverLevel) {
        // A bomb with no living owner queues no lightning at all.
        if (!(this.m_19749_() instanceof LivingEntity owner)) {
            return;
        }

        double cx = this.m_20185_();
        double cy = this.m_20186_();
        double cz = this.m_20189_();
        // Due times are taken from this level's game time, the same clock the tick listener
        // compares against.
        long currentTick = serverLevel.m_46467_();
        int totalSteps = 5;

        for (int step = 0; step < totalSteps; step++) {
            int delayTicks = ELECTRIC_INITIAL_DELAY_TICKS + step * ELECTRIC_STEP_INTERVAL_TICKS;
            // With the current tick at 1000, the waves become due at 1008, 1012, 1016, 1020 and
            // 1024.
            long triggerGameTime = currentTick + delayTicks;
            PENDING_LIGHTNINGS.add(new PendingLightning(serverLevel, owner, cx, cy, cz, step, triggerGameTime));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Draining happens once per server tick, at END, and is skipped when nothing is queued.
        if (event.phase != TickEvent.Phase.END || PENDING_LIGHTNINGS.isEmpty()) {
            return;
        }

        Iterator<PendingLightning> iterator = PENDING_LIGHTNINGS.iterator();
        while (iterator.hasNext()) {
            PendingLightning task = iterator.next();
            // Each task compares against its own level's game time. A dead owner, or a level of a
            // server that has closed, drops the task without a strike.
            if (task.level().m_7654_() != event.getServer()) {
                iterator.remove();
            } else if (task.level().m_46467_() >= task.triggerGameTime()) {
                // A dead owner removes the task without a strike, because the removal below runs
                // either way.
                if (task.owner().m_6084_()) {
                    triggerElectricStep(task.level(), task.owner(), task.x(), task.y(), task.z(), task.step());
                }
                iterator.remove();
            }
        }
    }

    private static void triggerElectricStep(net.minecraft.server.level.ServerLevel serverLevel,
                                            LivingEntity owner,
                                            double cx, double cy, double cz, int step) {
        // The wave distance grows by 2.5 per step: step 0 hits at 2.5 blocks, and step 4 at 12.5.
        double dist = (step + 1) * ELECTRIC_STRIKE_SPACING;

        // 中心点仅第一条触发（step 0），避免重复。
        if (step == 0) {
            // The centre strike comes only in step 0, so five waves give 1 + 5 × 4 = 21 strikes.
            LightningAttackHelper.lighting(owner, cx, cy, cz, ELECTRIC_RING_WARNING_TIME);
        }

        // 横向：四条等距
        LightningAttackHelper.lighting(owner, cx + dist, cy, cz, ELECTRIC_RING_WARNING_TIME);
        LightningAttackHelper.lighting(owner, cx - dist, cy, cz, ELECTRIC_RING_WARNING_TIME);
        LightningAttackHelper.lighting(owner, cx, cy, cz + dist, ELECTRIC_RING_WARNING_TIME);
        LightningAttackHelper.lighting(owner, cx, cy, cz - dist, ELECTRIC_RING_WARNING_TIME);
    }

    /**
     * 爆炸粒子：光粒子(subtle_light) + BLOOD_SHARD
     */
    private void spawnExplosionLightParticles(net.minecraft.server.level.ServerLevel serverLevel) {
        // 光粒子 30 个，BLOOD_SHARD 粒子 70 个
        ECDirectionalParticleOptions lightOptions = new ECDirectionalParticleOptions(
                ECParticles.SUBTLE_LIGHT.get(), 0.0f, 0.0f, 0.0f, 0.6f
        );
        // Both particle types are spread by 1 block on each axis with a speed of 0: 30 light
        // particles and 70 shards.
        ECDirectionalParticleOptions bloodShardOptions = new ECDirectionalParticleOptions(
                ECParticles.BLOOD_SHARD.get(), 0.0f, 0.0f, 0.0f, 0.6f
        );

        serverLevel.m_8767_(lightOptions,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                30, 1.0, 1.0, 1.0, 0.0);
        serverLevel.m_8767_(bloodShardOptions,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                70, 1.0, 1.0, 1.0, 0.0);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // The landing position and the ring timer are not written here.
        tag.m_128379_("HasFuse", this.f_19804_.m_135370_(HAS_FUSE));
        tag.m_128405_("AttackType", this.f_19804_.m_135370_(ATTACK_TYPE));
        tag.m_128405_("FuseCountdown", this.fuseCountdown);
        tag.m_128379_("Landed", this.landed);
        tag.m_128405_("LandedTicks", this.landedTicks);
        tag.m_128350_("Damage", this.damage);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(HAS_FUSE, tag.m_128471_("HasFuse"));
        // Absent keys keep the defaults for attack type and damage. The other keys are read
        // without a check and fall back to false or 0 when missing.
        if (tag.m_128441_("AttackType")) {
            this.f_19804_.m_135381_(ATTACK_TYPE, tag.m_128451_("AttackType"));
        }
        this.fuseCountdown = tag.m_128451_("FuseCountdown");
        this.landed = tag.m_128471_("Landed");
        this.landedTicks = tag.m_128451_("LandedTicks");
        if (tag.m_128441_("Damage")) {
            this.damage = tag.m_128457_("Damage");
        }
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // The Forge spawning packet is needed for the client to create this custom projectile
        // entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
