/*
 * Gives the clone entity its combat behaviour: stamina, stun immunity, hit and guard animations,
 * weapon motion tables, execution rules and model scaling. The two playAnimationSynchronized
 * overloads drop hurt animations while the entity holds a partial stun-immunity effect. tick and
 * onBreak open that gate by setting the bypass flag on the entity and removing the immunity
 * effects. The next animation that gets through clears the flag again, so each opening lets one
 * hurt animation through. onCommonHurt turns incoming damage into stamina damage, with player
 * attackers counting four times as much.
 */
package net.jh.EssenceMod.entity.stick_clone;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Set;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.QoLMiscAnimations;
import net.jh.EssenceMod.entity.stick_clone.ai.CE6CloneCombatBehaviors;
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

public class CE6ClonePatch extends CEHumanoidPatch<CE6Clone> implements CustomExecuteEntity {
    public CE6ClonePatch() {
        super(Factions.NEUTRAL);
    }


    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        // A hurt level above zero marks the animation as a hit reaction, and only those can be
        // suppressed below.
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);

        // The animation is dropped only if every condition holds and some effect is a
        // CEStunImmunityEffect other than FULL_STUN_IMMUNITY. For example, with
        // HIGH_STUN_IMMUNITY, hurt level 1 and stamina 5, the method returns early. With only
        // FULL_STUN_IMMUNITY, the loop finishes and the animation plays.
        if (original.m_21223_() > 0F && hurtLevel > 0 && CEPatchUtils.getStamina(this) != 0F && !original.isCanBypassStunImmunity()) {
            for (MobEffect mobEffect : original.m_21221_().keySet()) {
                if (!(mobEffect instanceof CEStunImmunityEffect) || mobEffect == CEMobEffects.FULL_STUN_IMMUNITY.get()) continue;
                return;
            }
        }

        // The bypass flag is cleared before playing, so it lets exactly one animation past the
        // check above.
        if (original.isCanBypassStunImmunity()) {
            original.setCanBypassStunImmunity(false);
        }

        super.playAnimationSynchronized(animation, transitionTimeModifier);
    }

    @Override
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier, ServerAnimationPacketProvider packetProvider) {
        int hurtLevel = animation.get().getState(EntityState.HURT_LEVEL, this, 0.0F);

        if (original.m_21223_() > 0F && hurtLevel > 0 && CEPatchUtils.getStamina(this) != 0F && !original.isCanBypassStunImmunity()) {
            for (MobEffect mobEffect : original.m_21221_().keySet()) {
                if (!(mobEffect instanceof CEStunImmunityEffect) || mobEffect == CEMobEffects.FULL_STUN_IMMUNITY.get()) continue;
                return;
            }
        }

        if (original.isCanBypassStunImmunity()) {
            original.setCanBypassStunImmunity(false);
        }

        super.playAnimationSynchronized(animation, transitionTimeModifier, packetProvider);
    }

    public boolean canBeAssassinate(LivingEntityPatch<?> executorPatch, LivingEntityPatch<?> targetPatch) {
        return true;
    }

    /**
     * Passes each of the five stun-immunity effects to m_21195_, so none of them can trigger the
     * early return in playAnimationSynchronized.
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

        // Only the COMMON stamina status is checked. Once stamina reaches zero or below, the
        // bypass flag is set and immunity removed so a stun animation can play, and the running
        // behaviour is stopped. The stamina check repeats every tick while the status stays
        // COMMON.
        if (CEPatchUtils.getStaminaStatus(this) == StaminaStatus.COMMON) {
            if (CEPatchUtils.getStamina(this) <= 0F) {
                original.setCanBypassStunImmunity(true);
                clearStunImmunityForForcedNeutralize();
                BehaviorUtils.stopCurrentBehavior(original);

                // Called with no source and an amount of zero.
                this.dealStaminaDamage(null, 0F);
            }
        }
    }

    @Override
    public void onBreak(DamageSource damageSource) {
        // The flag and effect removal come before super.onBreak, so any stun animation it starts
        // passes the gate in playAnimationSynchronized.
        original.setCanBypassStunImmunity(true);
        clearStunImmunityForForcedNeutralize();
        BehaviorUtils.stopCurrentBehavior(original);
        super.onBreak(damageSource);
    }

    /**
     * Only SPEAR gets idle, movement, block and death motions and a guard-hit animation. SPEAR and
     * FIST both take their attack set from CE6CloneCombatBehaviors.creatCommon.
     */
    protected void setWeaponMotions() {
        this.weaponLivingMotions.put(CapabilityItem.WeaponCategories.SPEAR, ImmutableMap.of(
                CapabilityItem.Styles.COMMON,
                Set.of(
                        Pair.of(LivingMotions.BLOCK, DawnDayAnimations.POLEBLADE_GUARD),
                        Pair.of(LivingMotions.IDLE, AnimsMoonless.MOONLESS_IDLE),
                        Pair.of(LivingMotions.WALK, AnimsOrbit.ORBIT_WALK),
                        Pair.of(LivingMotions.RUN, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.CHASE, AnimsOrbit.ORBIT_RUN),
                        Pair.of(LivingMotions.DEATH, QoLMiscAnimations.SHOT_DEAD))
        ));
        this.guardHitMotions.put(CapabilityItem.WeaponCategories.SPEAR,
                ImmutableMap.of(CapabilityItem.Styles.COMMON, List.of(DawnDayAnimations.POLEBLADE_GUARD_HIT)));
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.SPEAR,
                ImmutableMap.of(CapabilityItem.Styles.COMMON, CE6CloneCombatBehaviors.creatCommon()));
        this.weaponAttackMotions.put(CapabilityItem.WeaponCategories.FIST,
                ImmutableMap.of(CapabilityItem.Styles.COMMON, CE6CloneCombatBehaviors.creatCommon()));
    }


    @Override
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        // LONG, SHORT/HOLD, KNOCKDOWN, FALL and NEUTRALIZE map to animations, and every other stun
        // type yields null.
        return switch (stunType) {
            case LONG -> AnimationsX.BIPED_HIT_LONG;
            case SHORT, HOLD -> AnimationsX.BIPED_HIT_SHORT;
            case KNOCKDOWN -> AnimationsX.BIPED_KNOCKDOWN;
            case FALL -> AnimationsX.BIPED_LANDING;
            case NEUTRALIZE -> QoLMiscAnimations.BATTLE$TAFF_PARRIED;
            default -> null;
        };
    }

    @Override
    public boolean applyStun(StunType stunType, float stunTime) {
        // For a neutralize, a negative stamina is raised to zero (for example, -3 becomes 0), and
        // positive stamina is left alone.
        if (stunType == StunType.NEUTRALIZE) {
            if (CEPatchUtils.getStamina(this) <= 0F) {
                CEPatchUtils.setStamina(this, 0F);
            }
        }
        return super.applyStun(stunType, stunTime);
    }

    @Override
    public void onAttackParried(DamageSource damageSource, LivingEntityPatch<?> blocker) {
        super.onAttackParried(damageSource, blocker);
        // The stamina amount works out to zero, since the maximum is multiplied by 0F.
        this.dealStaminaDamage(null, CEPatchUtils.getMaxStamina(this) * 0F);
    }


    public void onCommonHurt(DamageSource damageSource) {
        EpicFightDamageSource efSource = damageSource instanceof EpicFightDamageSource ? (EpicFightDamageSource) damageSource : null;

        // The default impact is half the hurt impact percent. An EpicFightDamageSource replaces it
        // with its own impact times that percent. Example: an impact of 1.2 at 50% gives 0.6, and
        // 2.4 if the attacker is a Player.
        float hurtImpactPercent = getHurtImpactPercent(damageSource);
        float impact = 0.5F * hurtImpactPercent;
        if (efSource != null) {
            impact = efSource.calculateImpact() * hurtImpactPercent;
        }

        if (damageSource.m_7639_() instanceof Player) {
            impact *= 4.0F;
        }

        this.dealStaminaDamage(damageSource, impact);
        // Records f_19797_ as the time of the last action after stamina damage is applied.
        this.lastActionTime = original.f_19797_;
    }



    /**
     * Any executor may execute this entity, but custom execution types are refused and the
     * incoming execution type is returned unchanged.
     */
    public boolean canBeExecuted(LivingEntityPatch<?> executorPatch) {
        return true;
    }

    public boolean canUseCustomType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type executionType) {
        return false;
    }

    @Override
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        // The patched model matrix is scaled uniformly on all three axes by the entity's m_6134_
        // value.
        float scale = original.m_6134_();
        return super.getModelMatrix(partialTicks).scale(scale, scale, scale);
    }

    public ExecutionTypeManager.Type getExecutionType(LivingEntityPatch<?> executorPatch, ExecutionTypeManager.Type originalType) {
        return originalType;
    }
}
