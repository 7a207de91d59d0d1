/*
 * Combat patch for the CE6 boss built on CEHumanoidPatch. It sets the boss's spear animations and
 * hit reactions, lets stun immunity effects suppress hurt animations, and forces a way through
 * that immunity when stamina runs out. tick and onBreak set the entity's bypass flag and strip the
 * immunity effects before stopping the current behavior; the next synchronized animation that gets
 * through clears the flag again. onCommonHurt turns incoming hits into stamina damage, weighting
 * attacks from players four times. The execution hooks accept any executor and keep the default
 * execution type, while assassination needs health above 55%.
 */
package net.jh.EssenceMod.entity.stick;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.entity.stick.ai.CE6CombatBehaviors;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.iml.CustomExecuteEntity;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.effect.CEStunImmunityEffect;
import net.shelmarow.combat_evolution.execution.ExecutionTypeManager;

import reascer.wom.gameasset.animations.weapons.AnimsMoonless;
import reascer.wom.gameasset.animations.weapons.AnimsOrbit;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

public class CE6Patch extends CEHumanoidPatch<CE6> implements CustomExecuteEntity {
    /**
     * The patch is created in the NEUTRAL faction.
     */
    public CE6Patch() {
        super(Factions.NEUTRAL);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        // A hurt-level animation is dropped when the boss has health and stamina left, is not
        // flagged to bypass, and carries any CEStunImmunityEffect other than FULL_STUN_IMMUNITY.
        // FULL_STUN_IMMUNITY on its own does not block the animation here. Animations with hurt
        // level 0 always reach super.
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0f);
        if (original.m_21223_() > 0.0f && hurtLevel > 0) {
            if (CEPatchUtils.getStamina(this) != 0.0F && !original.isCanBypassStunImmunity()) {
                for (MobEffect mobEffect : original.m_21221_().keySet()) {
                    if (mobEffect instanceof CEStunImmunityEffect && mobEffect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                        return;
                    }
                }
            }
        }
        // An animation that gets through uses up the bypass flag, so the flag covers only one
        // animation after a break.
        if (original.isCanBypassStunImmunity()) original.setCanBypassStunImmunity(false);
        super.playAnimationSynchronized(animation, transitionTimeModifier);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier, ServerAnimationPacketProvider packetProvider) {
        // This is the same gate as the two-argument overload, so the two paths must be changed
        // together.
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0f);
        if (original.m_21223_() > 0.0f && hurtLevel > 0) {
            if (CEPatchUtils.getStamina(this) != 0.0F && !original.isCanBypassStunImmunity()) {
                for (MobEffect mobEffect : original.m_21221_().keySet()) {
                    if (mobEffect instanceof CEStunImmunityEffect && mobEffect != CEMobEffects.FULL_STUN_IMMUNITY.get()) {
                        return;
                    }
                }
            }
        }
        if (original.isCanBypassStunImmunity()) original.setCanBypassStunImmunity(false);
        super.playAnimationSynchronized(animation, transitionTimeModifier, packetProvider);
    }

    public boolean canBeAssassinate(LivingEntityPatch<?> executorPatch, LivingEntityPatch<?> targetPatch) {
        // Health must exceed 55% of the maximum; with 200 maximum health, assassination is allowed
        // only above 110.
        return original.m_21223_() > original.m_21233_() * 0.55f;
    }

    /**
     * Removes the Epic Fight stun immunity and all four CE immunity tiers, so the gate in
     * playAnimationSynchronized has nothing to block on even after the bypass flag is cleared.
     */
    private void clearStunImmunityForForcedNeutralize() {
        original.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.FULL_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.HIGH_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.MIDDLE_STUN_IMMUNITY.get());
        original.m_21195_(CEMobEffects.NORMAL_STUN_IMMUNITY.get());
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);

        // This runs only at COMMON status with stamina at or below zero. The bypass flag and the
        // effect removal come before the zero-amount dealStaminaDamage call, so any hurt animation
        // played from that call passes the gate.
        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON && CEPatchUtils.getStamina(this) <= 0.0F) {
            original.setCanBypassStunImmunity(true);
            clearStunImmunityForForcedNeutralize();
            BehaviorUtils.stopCurrentBehavior(original);
            this.dealStaminaDamage(null, 0.0F);
        }
    }

    @Override
    public void onBreak(DamageSource damageSource) {
        // Same preparation as the stamina check in tick, done before super.onBreak so that the
        // break's own animation is not blocked by an immunity effect.
        original.setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(original);
        super.onBreak(damageSource);
    }

    protected void setWeaponMotions() {
        // Spear is the only weapon category given motions, and CHASE reuses the run animation.
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(CapabilityItem.Styles.COMMON,
                Set.of(Pair.of(LivingMotions.BLOCK, DawnDayAnimations.POLEBLADE_GUARD),
                        Pair.of(LivingMotions.IDLE, AnimsMoonless.MOONLESS_IDLE),
                        Pair.of(LivingMotions.WALK, AnimsOrbit.ORBIT_WALK),
                        Pair.of(LivingMotions.RUN, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.CHASE, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.DEATH, QoLMiscAnimations.SHOT_DEAD)
                )));

        this.guardHitMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(CapabilityItem.Styles.COMMON, List.of(DawnDayAnimations.POLEBLADE_GUARD_HIT)));

        // The spear's attack behaviors come from CE6CombatBehaviors.creatCommon().
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(CapabilityItem.Styles.COMMON, CE6CombatBehaviors.creatCommon()));
    }

    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // SHORT and HOLD share one animation, and any stun type not listed returns null.
        switch (stunType) {
            case LONG: return AnimationsX.BIPED_HIT_LONG;
            case SHORT: case HOLD: return AnimationsX.BIPED_HIT_SHORT;
            case KNOCKDOWN: return AnimationsX.BIPED_KNOCKDOWN;
            case FALL: return AnimationsX.BIPED_LANDING;
            case NEUTRALIZE: return QoLMiscAnimations.BATTLE$TAFF_PARRIED;
            default: return null;
        }
    }

    @Override
    public boolean applyStun(StunType stunType, float stunTime) {
        // A neutralize at zero or negative stamina first resets stamina to exactly 0, so -3
        // becomes 0 before the base class applies the stun.
        if (stunType == StunType.NEUTRALIZE && CEPatchUtils.getStamina(this) <= 0.0F) {
            CEPatchUtils.setStamina(this, 0.0F);
        }

        return super.applyStun(stunType, stunTime);
    }

    @Override
    public void onAttackParried(DamageSource damageSource, LivingEntityPatch<?> targetPatch) {
        super.onAttackParried(damageSource, targetPatch);
        this.dealStaminaDamage(null, CEPatchUtils.getMaxStamina(this) * 0);
    }


    /**
     * Impact is 0.5 times the hurt impact percent for plain sources, or the Epic Fight source's
     * calculateImpact() times that percent. It is then multiplied by 4 when m_7639_() is a Player.
     * With a percent of 0.8 and a calculateImpact of 1.5, a player hit deals 1.5 × 0.8 × 4 = 4.8
     * stamina damage.
     */
    public void onCommonHurt(DamageSource damageSource) {
        EpicFightDamageSource efDamageSource = damageSource instanceof EpicFightDamageSource ? (EpicFightDamageSource) damageSource : null;
        float hurtImpactPercent = getHurtImpactPercent(damageSource);

        float impact = 0.5f * hurtImpactPercent;

        if (efDamageSource != null) {
            impact = efDamageSource.calculateImpact() * hurtImpactPercent;
        }

        //treat attacks from player as heavy
        if (damageSource.m_7639_() instanceof Player) impact *= 4f;

        this.dealStaminaDamage(damageSource, impact);
        // Records f_19797_ as lastActionTime after the stamina damage is dealt.
        this.lastActionTime = original.f_19797_;
    }

    /**
     * Any executor may execute this boss, while custom execution types are refused and
     * getExecutionType returns the incoming type unchanged.
     */
    public boolean canBeExecuted(LivingEntityPatch<?> executorPatch) {
        return true;
    }

    public boolean canUseCustomType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type executionType) {
        return false;
    }

    @Override
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        // The model matrix is scaled uniformly on all three axes by m_6134_().
        float scale = original.m_6134_();
        return super.getModelMatrix(partialTicks).scale(scale, scale, scale);
    }

    public ExecutionTypeManager.Type getExecutionType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type originalType) {
        return originalType;
    }
}
