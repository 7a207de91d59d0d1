/*
 * Defines a summoned fighter that passes through walls and is tied to an owning CE6. On the
 * server, each AI step it copies the owner's target, teleports beside its target when their
 * heights differ by 20 blocks or more, and counts down an optional lifetime. Expiry and death both
 * report back to the owner, which is found through a cached reference or a saved UUID; expiry also
 * passes the remaining health. A floor height, recorded at spawn or on the first tick, stops it
 * from sinking, and only a downward teleport lowers that floor. The lifetime, owner UUID and floor
 * survive saving, and a missing weapon is re-equipped when the clone loads.
 */
package net.jh.EssenceMod.entity.stick_clone;

import java.util.UUID;

import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.stick.CE6;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;
import net.shelmarow.combat_evolution.gameassets.ExecutionSkillAnimations;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class CE6Clone extends PathfinderMob {

    // Y軸座標閾値: 20ブロック
    private static final double TELEPORT_Y_THRESHOLD = 20.0;
    // テレポートクールダウン: 20 ticks (1秒)
    private static final int TELEPORT_COOLDOWN_TICKS = 20;

    /**
     * Counts down once per AI step. A teleport is only tried while it is zero or below, and each
     * teleport resets it to TELEPORT_COOLDOWN_TICKS.
     */
    private int teleportCooldown = 0;

    // CE6本体の参照
    private CE6 ownerCE6;


    // 寿命 (-1=制限なし)
    private int lifetimeTicks = -1;

    // スポーンY（これより下に落ちないようクランプに使う）
    private double spawnY = Double.NaN;

    /**
     * Stores both the live reference and its UUID. Passing null clears both, so resolveOwnerCE6
     * then returns null and the clone stops copying targets from an owner and reporting to one.
     */
    public void setOwnerCE6(CE6 ce6) {
        this.ownerCE6 = ce6;
        this.ownerUUID = (ce6 != null) ? ce6.m_20148_() : null;
    }

    public void setLifetimeTicks(int ticks) {
        this.lifetimeTicks = ticks;
    }

    /**
     * 本体を取得。NBT復元などでインスタンス参照を失った場合はUUIDから再解決する。
     */
    @Nullable
    private CE6 resolveOwnerCE6() {
        // A cached owner is reused only while it is alive. A dead or missing one falls through to
        // a UUID lookup on the server level, and a living match is cached again. On the client, or
        // with no UUID, the result is null.
        if (ownerCE6 != null && ownerCE6.m_6084_()) return ownerCE6;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            Entity found = serverLevel.m_8791_(ownerUUID);
            if (found instanceof CE6 ce6 && ce6.m_6084_()) {
                ownerCE6 = ce6;
                return ce6;
            }
        }
        return null;
    }

    public CE6Clone(EntityType<? extends CE6Clone> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19794_ = true;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Replaces the inherited navigation with one that treats every block as walkable.
        return new NoClipPathNavigation(this, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base mob attributes, then adds the Forge step height bonus and the Epic
        // Fight impact, a stamina cap of 30 and stamina regeneration.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.45)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1.0)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0)
                // スタミナ基礎値 30
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 30.0)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0);
    }

    @Override
    protected void m_8099_() {
        // Target goals in priority order: retaliate against whoever hurt it, then players, then
        // other mobs that are not Enemy, CE6 or another clone. The owner's target copied in
        // m_8024_ can replace whichever target these goals chose.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                targetEntity -> !(targetEntity instanceof Enemy)
                        && !(targetEntity instanceof CE6)
                        && !(targetEntity instanceof CE6Clone)));
    }

    @Override
    public float m_6134_() {
        return 1.2f;
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance pEffectInstance) {
        // Refuses exactly one effect type; every other effect is decided by the inherited check.
        if (pEffectInstance.m_19544_() == MobEffects.f_19615_) return false;
        return super.m_7301_(pEffectInstance);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        // Returns false without calling the inherited handler, so the inherited fall handling is
        // skipped.
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        Entity attacker = pSource.m_7639_();
        // Hits from a CE6 or another clone are rejected before any block breaking or damage, so
        // allies cannot hurt each other.
        if (attacker instanceof CE6 || attacker instanceof CE6Clone) return false;

        // Runs on the server for one damage type only. The loop covers a 3x3 footprint from the
        // feet up two blocks, 27 positions. Each non-air block whose m_60800_ value is zero or
        // above is destroyed with drops; blocks reporting a negative value stay. The damage is
        // still applied afterwards.
        if (!m_9236_().f_46443_ && pSource.m_276093_(DamageTypes.f_268612_)) {
            BlockPos pos = this.m_20183_();
            int r = 1;
            for (BlockPos p : BlockPos.m_121940_(
                    pos.m_7918_(-r, 0, -r), pos.m_7918_(r, 2, r))) {
                BlockState state = m_9236_().m_8055_(p);
                if (!state.m_60795_() && state.m_60800_(m_9236_(), p) >= 0) {
                    m_9236_().m_46953_(p, true, this);
                }
            }
        }

        return super.m_6469_(pSource, pAmount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs on the server only; the client runs just the inherited tick.
        if (m_9236_().f_46443_) return;

        // クローンがY方向に沈まないようクランプ（下方向にのみ、最初に観測したY座標以下に落ちない）
        if (Double.isNaN(spawnY)) {
            // Normally already set by m_6518_ or by NBT. This covers clones created another way,
            // and also a floor left NaN by a teleport before the first tick.
            spawnY = this.m_20186_();
        }
        // The clamp works only downward, and a downward teleport lowers its floor. Upward motion is
        // untouched, and only negative vertical velocity is zeroed, so horizontal motion is kept.
        if (this.m_20186_() < spawnY) {
            // For example, with spawnY 64, a clone that drops to 62.5 with vertical speed -0.3 is
            // put back at 64 and its vertical speed becomes 0, while its x and z speed stay.
            this.m_6034_(this.m_20185_(), spawnY, this.m_20189_());
            Vec3 motion = this.m_20184_();
            if (motion.f_82480_ < 0) {
                this.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
            }
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        if (!m_9236_().f_46443_) {
            // The owner's target is copied before the teleport check, so teleports chase what the
            // owner is fighting. A null owner target leaves the clone's own target unchanged.
            CE6 ce6 = resolveOwnerCE6();
            if (ce6 != null) {
                LivingEntity ce6Target = ce6.m_5448_();
                if (ce6Target != null) {
                    this.m_6710_(ce6Target);
                }
            }
        }

        // クールダウン更新
        if (teleportCooldown > 0) {
            // The decrement comes before the check, so after a teleport sets 20, the next teleport
            // can happen on the 20th following AI step.
            teleportCooldown--;
        }

        // サーバーサイドかつクールダウン終了時のみ処理
        if (!m_9236_().f_46443_ && teleportCooldown <= 0) {
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                // Y軸の差を計算
                double yDiff = Math.abs(target.m_20186_() - this.m_20186_());

                // Y軸座標閾値を超えた場合のみテレポート
                if (yDiff >= TELEPORT_Y_THRESHOLD) {
                    // For example, a target at Y 90 and a clone at Y 64 differ by 26, which meets
                    // the threshold of 20, so the clone jumps beside the target and starts the
                    // cooldown. A difference of 19.9 never triggers a teleport.
                    teleportToTarget(target);
                    teleportCooldown = TELEPORT_COOLDOWN_TICKS;
                }
            }
        }

        // 寿命ダウンカウント (Epic Fight 暗殺演出中は停止し、演出終了までクローンを維持する)
        if (!m_9236_().f_46443_ && lifetimeTicks > 0) {
            // Only positive lifetimes count down, so -1 and 0 never expire. The countdown pauses
            // while the clone plays its own assassination animation, and the clone expires on the
            // step the counter reaches 0; a lifetime of 100 expires on the 100th counted step.
            if (!isBeingAssassinated()) {
                lifetimeTicks--;
                if (lifetimeTicks <= 0) {
                    expireClone();
                }
            }
        }
    }

    /** 自分自身が暗殺対象となって Epic Fight 暗殺スキル演出中かどうかを判定する。 */
    private boolean isBeingAssassinated() {
        // Three checks must all pass: the execution handler reports the clone as its own execution
        // target, its Epic Fight patch exists, and the animation being played is the assassination
        // one. If any piece is missing, the clone is treated as not being assassinated.
        if (!ExecutionHandler.isExecutingTarget(this, this)) return false;
        CE6ClonePatch patch = EpicFightCapabilities.getEntityPatch(this, CE6ClonePatch.class);
        if (patch == null) return false;
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        if (player == null) return false;
        return player.getRealAnimation() == ExecutionSkillAnimations.ASSASSINATION;
    }

    /** 寿命切れなどの自然消失に向けたクリーンアップ。 */
    private void expireClone() {
        if (m_9236_().f_46443_) return;
        // 残HPを親CE6に通知
        float remainingHp = m_21223_();
        // Health is read before removal so the owner receives the clone's remaining value. The
        // effect and the removal still happen when no owner is found.
        CE6 ce6 = resolveOwnerCE6();
        if (ce6 != null) {
            ce6.onCloneExpired(this, remainingHp);
        }
        // テレポートエフェクトを出して消える
        AbilityTags.spawnCloneTeleportEffect(this);
        // Expiry reports through onCloneExpired above; the death path in m_6667_ reports through
        // onCloneDied instead.
        this.m_146870_();
    }

    /** HPスロット。未割当は -1。 */
    private int healthSlot = -1;

    /**
     * Held only in memory and not written by m_7380_, so a reloaded clone comes back with -1.
     */
    public int getHealthSlot() { return healthSlot; }
    public void setHealthSlot(int slot) { this.healthSlot = slot; }

    /**
     * ターゲットの近くにテレポートする
     */
    private void teleportToTarget(LivingEntity target) {
        // On a client level this returns without moving the clone.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // ターゲットの周囲にランダムな位置を計算
        double angle = this.f_19796_.m_188500_() * Math.PI * 2;
        // The angle and the distance come from two separate random draws. For example, draws of
        // 0.25 and 0.5 give an angle of π/2 and a distance of 2.75, which lands 2.75 blocks along
        // +Z from the target. The horizontal offset is always 2 to 3.5 blocks.
        double distance = 2.0 + this.f_19796_.m_188500_() * 1.5; // 2.0～3.5ブロック

        double targetX = target.m_20185_() + Math.cos(angle) * distance;
        // The clone lands at the target's exact height without any check for blocks at that spot.
        // The floor then drops to this height only if it is lower; a NaN floor stays NaN until the
        // next tick records one.
        double targetY = target.m_20186_(); // ターゲットと同じ高さ
        double targetZ = target.m_20189_() + Math.sin(angle) * distance;

        // 移動前のパーティクル
        serverLevel.m_8767_(ParticleTypes.f_123762_,
                this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                40, 0.5, 0.5, 0.5, 0.05);

        // テレポート実行
        this.m_6021_(targetX, targetY, targetZ);
        // A teleport downward lowers the clamp's floor, so the clone stays where it landed.
        spawnY = Math.min(spawnY, targetY);

        // 移動後のパーティクル
        serverLevel.m_8767_(ParticleTypes.f_123755_,
                this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                40, 0.5, 0.5, 0.5, 0.05);

        // 効果音
        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.0f);
    }


    /** 指定した名前空間付きIDの装備をスロットに装着する（未登録なら何もしない）。 */
    private void equipCustomArmor(String registryName, EquipmentSlot slot) {
        // The string must parse as a namespaced ID. A lookup result that is null or equals
        // Items.f_41852_ is skipped, leaving the slot unchanged.
        ResourceLocation loc = ResourceLocation.parse(registryName);
        var item = this.m_9236_().m_9598_()
                .m_175515_(Registries.f_256913_).m_7745_(loc);
        if (item != null && item != Items.f_41852_) {
            this.m_8061_(slot, new ItemStack(item));
        }
    }

    /** 武器と防具を装着する（武器が未登録なら何もしない）。 */
    private void populateDefaultEquipment() {
        var registry = this.m_9236_().m_9598_().m_175515_(Registries.f_256913_);

        // メインハンド：enlightened_staff
        ResourceLocation mainHandLoc = ResourceLocation.fromNamespaceAndPath("essence", "enlightened_staff");
        var mainHandItem = registry.m_7745_(mainHandLoc);
        // Without the staff the method returns before equipping any armor, so this path never
        // gives armor without the staff. The boots slot is not filled here.
        if (mainHandItem != null && mainHandItem != Items.f_41852_) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(mainHandItem));
        } else {
            return;
        }

        equipCustomArmor("essence:enlightened_helmet",     EquipmentSlot.HEAD);
        equipCustomArmor("essence:enlightened_chestplate", EquipmentSlot.CHEST);
        equipCustomArmor("essence:enlightened_leggings",   EquipmentSlot.LEGS);
    }

    @Override
    public SpawnGroupData m_6518_(
            @NotNull ServerLevelAccessor pLevel,
            @NotNull DifficultyInstance pDifficulty,
            @NotNull MobSpawnType pReason,
            @Nullable SpawnGroupData pSpawnData,
            @Nullable CompoundTag pDataTag) {
        // Gear and floor are set after the inherited spawn setup. The floor becomes the height at
        // spawn time and replaces any earlier value.
        SpawnGroupData data = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // 武器と防具を装備
        this.populateDefaultEquipment();
        // 現在位置を spawnY として記録（この位置以下に落ちないようクランプに使用）
        this.spawnY = this.m_20186_();
        return data;
    }

    // スタミナ状態が通常なら、残スタミナを上回るスタミナダメージを与えて崩す
    @SuppressWarnings("unused")
    private void forceNeutralize() {
        if (!(this.m_9236_() instanceof ServerLevel)) return;
        CE6ClonePatch patch = EpicFightCapabilities.getEntityPatch(this, CE6ClonePatch.class);
        if (patch == null) return;
        if (CEPatchUtils.getStaminaStatus(patch) == StaminaStatus.COMMON) {
            float cur = CEPatchUtils.getStamina(patch);
            patch.dealStaminaDamage(null, Math.max(cur, 0.0f) + 1.0f);
        }
    }

    // パターン番号
    private int pattern = 0;

    public int getPattern() {
        return this.pattern;
    }

    public void setPattern(int p) {
        this.pattern = p;
    }


    // スタン無効化を貫通できるかのフラグ
    private boolean canBypassStunImmunity = false;

    public boolean isCanBypassStunImmunity() { return this.canBypassStunImmunity; }
    public void setCanBypassStunImmunity(boolean v) { this.canBypassStunImmunity = v; }

    // 寿命とオーナーUUIDなどをNBTに保存 / 復元
    private UUID ownerUUID;

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // The lifetime is always written; the UUID and floor are written only when set. A clone
        // saved before it has a floor reloads with NaN and records one on its next server tick.
        // The pattern, the stun-bypass flag and the health slot are not written.
        tag.m_128405_("CloneLifetimeTicks", lifetimeTicks);
        if (ownerUUID != null) tag.m_128362_("CloneOwnerUUID", ownerUUID);
        if (!Double.isNaN(spawnY)) tag.m_128347_("CloneSpawnY", spawnY);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Only the UUID is restored; the live owner reference is rebuilt when resolveOwnerCE6 is
        // next called.
        if (tag.m_128441_("CloneLifetimeTicks")) lifetimeTicks = tag.m_128451_("CloneLifetimeTicks");
        if (tag.m_128403_("CloneOwnerUUID")) {
            this.ownerUUID = tag.m_128342_("CloneOwnerUUID");
        }
        if (tag.m_128441_("CloneSpawnY")) spawnY = tag.m_128459_("CloneSpawnY");
        // NBT復元時に装備が残っていない場合はフォールバック装着
        if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            this.populateDefaultEquipment();
        }
    }

    @Override
    public void m_6667_(@NotNull DamageSource pDamageSource) {
        // On the server, the owner is told and the effect plays before the inherited death
        // handling runs; on the client only the inherited handling runs.
        if (!m_9236_().f_46443_) {
            CE6 ce6 = resolveOwnerCE6();
            if (ce6 != null) {
                ce6.onCloneDied(this);
            }
            // テレポートエフェクトを出す
            AbilityTags.spawnCloneTeleportEffect(this);
        }
        super.m_6667_(pDamageSource);
    }

    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pPose) {
        // Every pose uses the same box, 0.6 wide and 1.95 tall.
        return EntityDimensions.m_20395_(0.6f, 1.95f);
    }

    /**
     * These four overrides either do nothing or return false, which replaces the inherited
     * behavior. m_7472_ receives the death-loot parameters and ignores them.
     */
    @Override
    public void m_6043_() {}

    @Override
    protected void m_5907_() {}

    @Override
    protected void m_7472_(@NotNull DamageSource pSource, int pLooting, boolean pRecentlyHit) {}

    @Override
    public boolean m_6060_() { return false; }

    /**
     * 壁を無視して直進するナビゲーション
     */
    private static class NoClipPathNavigation extends GroundPathNavigation {

        public NoClipPathNavigation(Mob pMob, Level pLevel) {
            super(pMob, pLevel);
        }

        @Override
        protected PathFinder m_5532_(int pMaxVisitedNodes) {
            // A new evaluator is built for each path finder and reports every position as
            // WALKABLE, so planned paths run straight through solid blocks.
            this.f_26508_ = new WalkNodeEvaluator() {
                @Override
                public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
                    return BlockPathTypes.WALKABLE;
                }
            };
            this.f_26508_.m_77351_(true);
            return new PathFinder(this.f_26508_, pMaxVisitedNodes);
        }

        @Override
        protected boolean m_7632_() {
            // These overrides return true for every input, so the navigation accepts path updates,
            // any destination and any path type.
            return true;
        }

        @Override
        public boolean m_6342_(BlockPos pPos) {
            return true;
        }

        @Override
        public boolean m_264193_(BlockPathTypes pPathType) {
            return true;
        }
    }
}
