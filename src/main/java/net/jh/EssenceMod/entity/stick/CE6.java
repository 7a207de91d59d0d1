/*
 * Runs a boss mob on top of CEBossEntity that gates its health in two phases, coordinates clones,
 * teleports toward far-off targets and drops loot from a fixed table. When f_46443_ is false, each
 * m_8119_ call reads phase flags from getPersistentData(), drives the music controller and clone
 * coordinator, and runs the lightning and spark effects. The damage methods m_6469_, m_6475_ and
 * m_6673_ read the same flags to clamp or refuse damage. The flags stay set until health climbs
 * back to 90% or more. Death loot is spawned through a guard flag, so it can be dropped only once.
 */
package net.jh.EssenceMod.entity.stick;

import java.util.List;

import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.ForgeMod;
import net.shelmarow.combat_evolution.ai.CEBossEntity;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class CE6 extends CEBossEntity {

    /**
     * Persistent-data flag read as "in phase 2". While it is set, clone slots are no longer reset,
     * the 50% health floor applies, and damage is refused outside a neutralize window.
     */
    private static final String PHASE2_USED_KEY = "ce6_phase2_used";
    /**
     * Set by the enlighten tag handler. It gates the periodic lightning and the phase-2 music
     * switch.
     */
    private static final String PHASE2_ENLIGHTEN_SEEN_KEY = "ce6_phase2_enlighten_seen";
    /**
     * Set together with the seen flag by the tag handler. updateSparkState clears it whenever
     * health is above 55%, so a tag handled at higher health never turns sparks on.
     */
    private static final String ENLIGHTEN_TRIGGERED_KEY = "enlighten_triggered";
    /**
     * Entity tag consumed by handleEnlightenTagTrigger.
     */
    private static final String PHASE2_ENLIGHTEN_TAG = "phase2_enlighten";
    /**
     * Records that the one-time 60% stop in m_6475_ has been used.
     */
    private static final String NEUTRALIZE_USED_KEY = "ce6_neutralize_used";
    /**
     * After 60 consecutive calls with no target, health is restored to full once.
     * healedForNoTarget blocks a repeat until a target resets it.
     */
    private static final int NO_TARGET_HEAL_TICKS = 60;
    private int noTargetTicks = 0;
    private boolean healedForNoTarget = false;

    /**
     * A vertical gap of 20 blocks or more between the boss and its target triggers a teleport.
     */
    private static final double TELEPORT_Y_THRESHOLD = 20.0;
    private static final int TELEPORT_COOLDOWN_TICKS = 20;
    private int teleportCooldown = 0;

    // Loot table dropped on death in place of the regular drops
    private static final ResourceLocation CUSTOM_DEATH_LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("essence", "entities/blood");
    /**
     * Guard flag, so the loot drops at most once even though m_6153_ and m_142687_ can both drop
     * it.
     */
    private boolean customLootDropped = false;
    /**
     * The first phase-1 hit that would take health to 60% or lower is clamped to land exactly at
     * 60%. With 375 max health that is 225.
     */
    private static final float NEUTRALIZE_HEALTH_PERCENT = 0.60f;
    /**
     * The 60% clamp is only offered while health is above 55%, which is 206.25 of 375.
     */
    private static final float NEUTRALIZE_MIN_HEALTH_PERCENT = 0.55f;
    /**
     * A broken stamina state holds the neutralize window at 60. After stamina recovers, the window
     * loses one per call.
     */
    private static final int NEUTRALIZE_GRACE_TICKS = 60;
    private int neutralizeWindowTicks = 0;

    private static final int PHASE2_LIGHTNING_INTERVAL_TICKS = 30;
    private int phase2LightningCooldown = 0;

    /**
     * Synced boolean for the spark state, registered with default false in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> DATA_SPARK_ACTIVE = SynchedEntityData.m_135353_(CE6.class, EntityDataSerializers.f_135035_);

    private boolean canBypassStunImmunity = false;

    private final CE6MusicController music = new CE6MusicController();
    /**
     * Built with this boss as its owner. The three clone methods below forward to it, and each
     * m_8119_ call outside phase 2 resets its slots.
     */
    private final CE6CloneCoordinator clones = new CE6CloneCoordinator(this);

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 375.0)
                .m_22268_(Attributes.f_22279_, 0.45)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(),1.0)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0)
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 55.0)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0);
    }

    @Override
    protected void m_8099_() {
        // Goal priorities are retaliation first (0), then players (1), then other mobs (2).
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        // Players are targeted before other mobs
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Mob targeting skips anything implementing Enemy, as well as this boss and its clones.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                targetEntity -> !(targetEntity instanceof Enemy) && !(targetEntity instanceof CE6)
                        && !(targetEntity instanceof CE6Clone)));
    }

    public CE6(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.ceBossEvent.setDisplayType("[essence:CE6]");
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        music.onSeenByPlayer(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        music.onUnseenByPlayer(pPlayer);
    }

    @Override
    public float m_6134_() {
        return 1.2f;
    }

    @Override
    public boolean m_7301_(@NotNull MobEffectInstance effectInstance) {
        // Returns false for effects of type f_19615_ and leaves every other effect to the base
        // rule.
        if (effectInstance.m_19544_() == MobEffects.f_19615_) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource damageSource) {
        // Returns false for this hook whatever the fall distance or multiplier.
        return false;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Sources tagged f_268738_ call m_146870_ and return true before any other check runs.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            this.m_146870_();
            return true;
        }
        // Damage from itself or its clones is ignored
        Entity damageOwner = source.m_7639_();
        if (damageOwner instanceof CE6 || damageOwner instanceof CE6Clone) {
            return false;
        }

        // Explosions break the blocks around the boss
        if (!this.m_9236_().f_46443_ && source.m_276093_(DamageTypes.f_268612_)) {
            BlockPos entityPos = this.m_20183_();
            int radius = 1;
            for (BlockPos pos : BlockPos.m_121940_(entityPos.m_7918_(-radius, 0, -radius),
                    entityPos.m_7918_(radius, 2, radius))) {
                BlockState blockState = this.m_9236_().m_8055_(pos);
                // Skips positions where m_60795_ is true and blocks whose m_60800_ value is
                // negative, so those blocks stay in place.
                if (!blockState.m_60795_() && blockState.m_60800_(this.m_9236_(), pos) >= 0) {
                    this.m_9236_().m_46953_(pos, true, this);
                }
            }
        }
        // Every other source reaches the base handling, including explosions after their blocks
        // are broken.
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The cooldown counts down on every call before the early return. The target check itself
        // runs only when f_46443_ is false.
        if (teleportCooldown > 0) {
            teleportCooldown--;
        }
        if (this.m_9236_().f_46443_ || teleportCooldown > 0) {
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        // For example, a boss at y=64 and a target at y=90 give a gap of 26, which is at least 20.
        // The boss teleports and then waits 20 calls before checking again.
        double yDiff = Math.abs(target.m_20186_() - this.m_20186_());
        if (yDiff >= TELEPORT_Y_THRESHOLD) {
            teleportToTarget(target);
            teleportCooldown = TELEPORT_COOLDOWN_TICKS;
        }
    }

    /**
     * Picks a point on a ring around the target, at the target's own height. The angle is the
     * first draw times 2π, and the distance is 2 plus 1.5 times the second draw, so a draw of 0.5
     * gives 2.75 blocks.
     */
    private void teleportToTarget(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
        double distance = 2.0 + this.f_19796_.m_188500_() * 1.5;
        double x = target.m_20185_() + Math.cos(angle) * distance;
        double y = target.m_20186_();
        double z = target.m_20189_() + Math.sin(angle) * distance;

        // The first burst is emitted before m_6021_ so it marks the departure spot. The second
        // burst and the sound use the new position.
        serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                40, 0.5, 0.5, 0.5, 0.05);
        this.m_6021_(x, y, z);
        serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                40, 0.5, 0.5, 0.5, 0.05);
        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11852_,
                SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    public void summonClone(LivingEntity baseEntity, double distance, float angleOffsetDeg, int pattern, int durationSeconds) {
        clones.summonClone(baseEntity, distance, angleOffsetDeg, pattern, durationSeconds);
    }

    public void onCloneExpired(@NotNull CE6Clone clone, float remainingHealth) {
        clones.onCloneExpired(clone, remainingHealth);
    }

    public void onCloneDied(@NotNull CE6Clone clone) {
        // Hands neutralizeFromCloneDeaths to the coordinator as a callback, so the coordinator
        // decides when clone deaths break the boss's stamina.
        clones.onCloneDied(clone, this::neutralizeFromCloneDeaths);
    }

    private void neutralizeFromCloneDeaths() {
        if (!(this.m_9236_() instanceof ServerLevel)) {
            return;
        }
        CE6Patch ce6Patch = EpicFightCapabilities.getEntityPatch(this, CE6Patch.class);
        if (ce6Patch == null) {
            return;
        }

        // Deals one more than the current stamina, so 12 stamina takes 13 damage. Negative stamina
        // counts as 0 and still takes 1.
        float stamina = CEPatchUtils.getStamina(ce6Patch);
        ce6Patch.dealStaminaDamage(null, Math.max(stamina, 0f) + 1f);
    }

    private void equipCustomArmor(String registryName, EquipmentSlot slot) {
        ResourceLocation itemLoc = ResourceLocation.parse(registryName);
        // An id that resolves to null or Items.f_41852_ leaves the slot unchanged.
        Item armorItem = this.m_9236_().m_9598_().m_175515_(Registries.f_256913_).m_7745_(itemLoc);

        if (armorItem != null && armorItem != Items.f_41852_) {
            this.m_8061_(slot, new ItemStack(armorItem));
        }
    }

    private void populateDefaultEquipment() {
        Registry<Item> registry = this.m_9236_().m_9598_().m_175515_(Registries.f_256913_);
        ResourceLocation mainHandLoc = ResourceLocation.fromNamespaceAndPath("essence", "enlightened_staff");
        Item mainWeapon = registry.m_7745_(mainHandLoc);

        // Armor is equipped only when the staff resolves. If it does not, no slot is touched.
        if (mainWeapon != null && mainWeapon != Items.f_41852_) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(mainWeapon));
            equipCustomArmor("essence:enlightened_helmet", EquipmentSlot.HEAD);
            equipCustomArmor("essence:enlightened_chestplate", EquipmentSlot.CHEST);
            equipCustomArmor("essence:enlightened_leggings", EquipmentSlot.LEGS);
        }
    }

    @Override
    public @Nullable SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // Equipment is filled after the base spawn setup, and the base result is returned
        // unchanged.
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
        populateDefaultEquipment();
        return data;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SPARK_ACTIVE, false);
    }

    public boolean isSparkActive() {
        return this.f_19804_.m_135370_(DATA_SPARK_ACTIVE);
    }

    public void setSparkActive(boolean active) {
        this.f_19804_.m_135381_(DATA_SPARK_ACTIVE, active);
    }

    @Override
    public void m_8119_() {
        // Order matters. The tag handler sets ENLIGHTEN_TRIGGERED_KEY before updateSparkState
        // reads it in the same call, and the 90% reset runs last, after the other steps have used
        // the flags.
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        music.purgeDeadPlayers();

        updateTargetTracking();

        CompoundTag data = this.getPersistentData();
        // Read once, before resetPhaseStateIfFullyHealed may clear it, so the lightning step in
        // this call still sees the old value.
        boolean isPhase2 = data.m_128471_(PHASE2_USED_KEY);
        if (!isPhase2) {
            clones.resetSlotsToFullWhileNotPhase2();
        }

        updateNeutralizeWindow();

        updatePhase2Lightning(isPhase2, data);

        // Computed after updateTargetTracking, so a no-target full heal reaches the 90% reset in
        // the same call. For example, 206.25 of 375 gives 0.55.
        float healthPercent = this.m_21223_() / this.m_21233_();

        handleEnlightenTagTrigger(data);
        updateSparkState(data, healthPercent);
        updatePhase2MusicByHealth(data, healthPercent);

        resetPhaseStateIfFullyHealed(data, healthPercent);
    }

    /**
     * noTargetTicks keeps counting past 60 while there is no target, and music.stopForNoTarget is
     * called on every such call. Finding a target zeroes both fields and resumes the music.
     */
    private void updateTargetTracking() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget == null) {
            noTargetTicks++;
            if (!healedForNoTarget && noTargetTicks >= NO_TARGET_HEAL_TICKS) {
                this.m_21153_(this.m_21233_());
                healedForNoTarget = true;
            }
            music.stopForNoTarget();
            return;
        }

        noTargetTicks = 0;
        healedForNoTarget = false;
        music.resumeAfterNoTarget();
    }

    private void updateNeutralizeWindow() {
        // A missing patch counts as not broken.
        CE6Patch staminaPatch = EpicFightCapabilities.getEntityPatch(this, CE6Patch.class);
        boolean isStaminaBroken = staminaPatch != null
                && CEPatchUtils.getStaminaStatus(staminaPatch) != StaminaStatus.COMMON;

        // Any status other than COMMON refreshes the window to 60. After COMMON returns, 20 calls
        // leave 40.
        if (isStaminaBroken) {
            neutralizeWindowTicks = NEUTRALIZE_GRACE_TICKS;
        } else if (neutralizeWindowTicks > 0) {
            neutralizeWindowTicks--;
        }
    }

    private void updatePhase2Lightning(boolean isPhase2, CompoundTag data) {
        boolean phase2LightningActive = isPhase2 && data.m_128471_(PHASE2_ENLIGHTEN_SEEN_KEY);
        // The cooldown is zeroed whenever lightning is inactive, so the first strike comes on the
        // first active call. After that a strike comes every 31 calls: 30 decrements, then the
        // strike.
        if (!phase2LightningActive || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            phase2LightningCooldown = 0;
            return;
        }

        if (phase2LightningCooldown > 0) {
            phase2LightningCooldown--;
            return;
        }

        CE6LightningEffects.spawnRandomLightning(this, serverLevel);
        phase2LightningCooldown = PHASE2_LIGHTNING_INTERVAL_TICKS;
    }

    private void handleEnlightenTagTrigger(CompoundTag data) {
        if (!this.m_19880_().contains(PHASE2_ENLIGHTEN_TAG)) {
            return;
        }

        // Both flags are set before the effects run. The spark and music steps later in the same
        // m_8119_ call read them.
        data.m_128379_(ENLIGHTEN_TRIGGERED_KEY, true);
        data.m_128379_(PHASE2_ENLIGHTEN_SEEN_KEY, true);

        // Applies f_19606_ for 40 with amplifier 3.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 3));

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (lightning != null) {
                lightning.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                serverLevel.m_7967_(lightning);
            }
            // Calls m_8606_ on the level with 0, 12000, true and false.
            serverLevel.m_8606_(0, 12000, true, false);

            CE6LightningEffects.spawnBurstSparks(this, serverLevel);

        }

        // Runs whether or not the level is a ServerLevel, unlike the bolt and burst sparks above.
        CE6LightningEffects.spawnExpandingCircles(this);

        // Removing the tag last makes the handler run once for each time the tag is added. Adding
        // it again repeats the whole burst.
        this.m_20137_(PHASE2_ENLIGHTEN_TAG);
    }

    private void updateSparkState(CompoundTag data, float healthPercent) {
        boolean enlightenTriggered = data.m_128471_(ENLIGHTEN_TRIGGERED_KEY);
        // At exactly 0.55 the else branch runs. Once sparks are on they stay on until health rises
        // above 55%, which also clears the trigger flag.
        if (healthPercent > 0.55f) {
            this.setSparkActive(false);
            data.m_128379_(ENLIGHTEN_TRIGGERED_KEY, false);
        } else if (enlightenTriggered) {
            this.setSparkActive(true);
        }
    }

    private void updatePhase2MusicByHealth(CompoundTag data, float healthPercent) {
        if (!data.m_128471_(PHASE2_ENLIGHTEN_SEEN_KEY)) {
            return;
        }

        // Phase-2 music turns on at or below 55% and off only at 60% or above. For example, health
        // recovering from 50% to 57% keeps the music on.
        if (!music.isPhase2Active() && healthPercent <= 0.55f) {
            music.setPhase2Active(true);
            return;
        }

        if (music.isPhase2Active() && healthPercent >= 0.60f) {
            music.setPhase2Active(false);
        }
    }

    private void resetPhaseStateIfFullyHealed(CompoundTag data, float healthPercent) {
        // For example, 337.5 of 375 is exactly 0.90 and triggers the reset.
        // ENLIGHTEN_TRIGGERED_KEY is not cleared here, because updateSparkState already clears it
        // above 55%.
        if (healthPercent < 0.90) {
            return;
        }

        data.m_128379_(NEUTRALIZE_USED_KEY, false);
        data.m_128379_(PHASE2_USED_KEY, false);
        data.m_128379_(PHASE2_ENLIGHTEN_SEEN_KEY, false);
        music.setPhase2Active(false);
    }

    @Override
    public void m_6475_(@NotNull DamageSource pDamageSource, float pAmount) {
        // Clamps pAmount before the base method applies it, only when f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            CompoundTag data = this.getPersistentData();
            boolean isPhase2 = data.m_128471_(PHASE2_USED_KEY);
            float currentPercent = this.m_21223_() / this.m_21233_();
            // Phase 1: the first hit that would take health to 60% or below stops exactly at 60%
            if (!isPhase2 && !data.m_128471_(NEUTRALIZE_USED_KEY) && currentPercent > NEUTRALIZE_MIN_HEALTH_PERCENT) {
                // For example, with 375 max health, health 300 and a hit of 100: 300 − 100 = 200
                // is at most 225, so the amount becomes 75 and health lands at 225. The flag then
                // stops this from repeating.
                if (this.m_21223_() - pAmount <= this.m_21233_() * NEUTRALIZE_HEALTH_PERCENT) {
                    pAmount = Math.max(this.m_21223_() - this.m_21233_() * NEUTRALIZE_HEALTH_PERCENT, 0f);
                    data.m_128379_(NEUTRALIZE_USED_KEY, true);
                }
            }
            // Phase 2: health cannot drop below 50% unless the boss is neutralized
            if (isPhase2 && !isCurrentlyNeutralized()) {
                // With 375 max health the floor is 187.5. At 200 health a hit of 50 is cut to
                // 12.5, and at or below 187.5 every hit becomes 0. The floor is lifted inside the
                // neutralize window.
                float minHealth50 = this.m_21233_() * 0.5f;
                if (this.m_21223_() <= minHealth50) {
                    pAmount = 0f;
                } else if (this.m_21223_() - pAmount < minHealth50) {
                    pAmount = this.m_21223_() - minHealth50;
                }
            }
        }

        super.m_6475_(pDamageSource, pAmount);
    }

    private boolean isCurrentlyNeutralized() {
        // True while the window set by updateNeutralizeWindow is still counting.
        return neutralizeWindowTicks > 0;
    }

    // Breaks the boss's stamina to force the neutralized state
    private void forceNeutralize() {
        if (!(this.m_9236_() instanceof ServerLevel)) {
            return;
        }
        CE6Patch ce6Patch = EpicFightCapabilities.getEntityPatch(this, CE6Patch.class);
        // Does nothing without a patch or while stamina is already broken. In phase 2 it deals 0
        // stamina damage. Otherwise it applies the same stamina + 1 break as
        // neutralizeFromCloneDeaths.
        if (ce6Patch == null || CEPatchUtils.getStaminaStatus(ce6Patch) != StaminaStatus.COMMON) {
            return;
        }

        CompoundTag data = this.getPersistentData();
        if (data.m_128471_(PHASE2_USED_KEY)) {
            ce6Patch.dealStaminaDamage(null, 0f);
            return;
        }

        float stamina = CEPatchUtils.getStamina(ce6Patch);
        ce6Patch.dealStaminaDamage(null, Math.max(stamina, 0f) + 1f);
    }


    @Override
    public boolean m_6673_(DamageSource pSource) {
        // The checks run in order. f_268738_ sources return false first, self and clone damage
        // return true, and phase 2 outside a neutralize window returns true for every other
        // source. Anything left goes to the base rule.
        if (pSource.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }

        Entity damageOwner = pSource.m_7639_();
        if (damageOwner instanceof CE6 || damageOwner instanceof CE6Clone) {
            return true;
        }

        if (this.getPersistentData().m_128471_(PHASE2_USED_KEY) && !isCurrentlyNeutralized()) {
            return true;
        }

        return super.m_6673_(pSource);
    }

    public boolean isCanBypassStunImmunity() {
        return canBypassStunImmunity;
    }

    public void setCanBypassStunImmunity(boolean canBypassStunImmunity) {
        this.canBypassStunImmunity = canBypassStunImmunity;
    }


    /**
     * populateDefaultEquipment also sets the head, chest and legs slots when the staff resolves,
     * replacing what was loaded into them.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Re-equip the default gear when loaded without a main-hand item
        if (this.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
            populateDefaultEquipment();
        }
    }

    @Override
    protected void m_6153_() {
        // f_20919_ rises on every call and the drop step runs once, at exactly 30, when m_5776_ is
        // false. m_142687_ then sees the guard flag already set and does not drop the loot again.
        this.f_20919_++;
        if (this.f_20919_ == 30 && !this.m_9236_().m_5776_()) {
            if (!customLootDropped) {
                customLootDropped = true;
                dropCustomLootTableDrops();
            }
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Left empty, so this path adds no drops. Loot comes from dropCustomLootTableDrops.
     */
    @Override
    protected void m_7625_(@NotNull DamageSource damageSource, boolean hitByPlayer) {
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        // Drops the loot on removal at zero health or below when it has not dropped yet. This
        // covers removal before the count in m_6153_ reaches 30.
        if (!customLootDropped && this.m_21223_() <= 0.0F && !this.m_9236_().f_46443_) {
            customLootDropped = true;
            dropCustomLootTableDrops();
        }
        super.m_142687_(reason);
    }

    private void dropCustomLootTableDrops() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(CUSTOM_DEATH_LOOT_TABLE);
        // The base parameters are the entity, its position and the source from
        // m_269291_().m_269264_().
        LootParams.Builder params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                .m_287286_(LootContextParams.f_81457_, this.m_269291_().m_269264_());

        // Attacker parameters are added only when m_21188_ is non-null, and the player parameter
        // and luck only when that attacker is a Player.
        Entity attacker = this.m_21188_();
        if (attacker != null) {
            params.m_287289_(LootContextParams.f_81458_, attacker);
            if (attacker instanceof Player player) {
                params.m_287289_(LootContextParams.f_81456_, player);
                params.m_287239_(player.m_36336_());
            }
        }

        // Empty stacks are skipped, and each remaining stack gets its own item entity.
        List<ItemStack> drops = lootTable.m_287195_(params.m_287235_(LootContextParamSets.f_81415_));
        for (ItemStack stack : drops) {
            if (!stack.m_41619_()) {
                spawnProtectedDrop(stack);
            }
        }
    }

    private void spawnProtectedDrop(ItemStack stack) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Each drop spawns at the boss's position with m_146915_(true), m_20331_(true), m_149678_
        // and m_20095_ applied before it is added to the level.
        ItemEntity itemEntity = new ItemEntity(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), stack.m_41777_());
        itemEntity.m_146915_(true);
        itemEntity.m_20331_(true);
        itemEntity.m_149678_();
        itemEntity.m_20095_();
        serverLevel.m_7967_(itemEntity);
    }


    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // Returns the same 0.6 by 1.95 box for every pose.
        return EntityDimensions.m_20395_(0.6f, 1.95f);
    }

    /**
     * m_6043_, m_5907_ and m_7472_ are overridden with empty bodies, so their base behavior does
     * not run for this boss.
     */
    @Override
    public void m_6043_() {

    }

    @Override
    protected void m_5907_() {

    }

    @Override
    protected void m_7472_(@NotNull DamageSource source, int looting, boolean recentlyHit) {

    }

    @Override
    public boolean m_6060_() {
        return false;
    }
}
