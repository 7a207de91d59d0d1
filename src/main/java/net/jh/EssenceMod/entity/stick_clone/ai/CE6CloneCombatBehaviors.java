/*
 * Assembles the combat AI for CE6Clone as a CECombatBehaviors builder. Six roots carry priority
 * and weight 999999 with no cooldown, and each is gated by patternCheck, so the attack pattern the
 * clone reports picks one scripted chain. A chain can grant stun immunity, face the target, dash,
 * teleport, throw booms or summon blocks, at timed marks inside each animation. Five of the six
 * chains end with a long, slow blend into TOOL_AUTO1. A global TachiSkill root, a low-priority
 * wander root and a hurt handler complete the builder; the hurt handler turns some hits into a
 * step back into the Guard behavior.
 */
package net.jh.EssenceMod.entity.stick_clone.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;

import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.WingStanceAnims;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEParticleUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.client.particle.CEParticles;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.gameassets.ShieldCounterAnimations;
import net.womp.gameasset.animation.WOMPAnimations;

import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.NotNull;

import reascer.wom.gameasset.animations.weapons.AnimsBlackstar;
import reascer.wom.gameasset.animations.weapons.AnimsNapoleon;
import reascer.wom.gameasset.animations.weapons.AnimsOrbit;
import reascer.wom.gameasset.animations.weapons.AnimsSolar;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Has no state; its members are static and creatCommon is the entry point.
 */
public class CE6CloneCombatBehaviors {

    /**
     * Each call starts from a fresh CECombatBehaviors.builder(), so callers never share roots. The
     * builder comes back unbuilt, so a caller can still add to it before building.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>> creatCommon(){

        // The last root has priority 1, weight 6 and cooldown 100 of a maximum 200. Its two first
        // behaviors differ only in the wander direction value (1.0 against -1.0), and both need a
        // health check of 0.55 and a distance of 0 to 10. Each uses stopByStun(4) and
        // interruptedByTime(2.0, 4.0), and each has a BIPED_ROLL_BACKWARD follow-up flagged
        // canInterruptParent under attackLevel(1, 2).
        return CECombatBehaviors.builder()
                .setNoBehaviorHurt(
                        (mobPatch, damageSource, attackResult) -> {
                            // Both conditions must hold for the override. For example, at COMMON
                            // stamina with hurtLevel 1 the hit is dodged, while the same hit at
                            // any other stamina status, or at hurtLevel 0, goes through unchanged.
                            if (CEPatchUtils.getStaminaStatus(mobPatch) == StaminaStatus.COMMON && mobPatch.getEntityState().hurtLevel() > 0) {
                                // The step back plays with zero transition so it replaces the
                                // current animation at once, before the behavior switch below.
                                mobPatch.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD, 0.0F);
                                // The root and behavior names are both Guard and the flag is true;
                                // this call comes after the animation so the new behavior starts
                                // from the step back.
                                BehaviorUtils.changeCurrentBehavior(mobPatch,"Guard","Guard", true);
                                // Replaces the incoming result with MISSED and 0.0 damage, so the
                                // hit that caused the step back deals nothing.
                                return new AttackResult(AttackResult.ResultType.MISSED, 0.0F);
                            }

                            // Any other case returns the framework's own result untouched, so
                            // normal damage and stun apply.
                            return attackResult;
                        }
                )

                .newGlobalBehavior(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(6)
                                .weight(6)
                                .maxCooldown(10)
                                .backAfterFinished(true)
                                .rootName("TachiSkill")
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                                .withinDistance(0, 15.0D)
                                                .phaseContain(1)
                                                .canInterruptParent(true)
                                                .animationBehavior(
                                                        WOMPAnimations.GREATAXE_DUAL_AUTO1,
                                                        new AnimationParams()
                                                                .transitionTime(0.15f)
                                                                .playSpeed(0.75f)
                                                                .stunType(StunType.LONG)
                                                )
                                                .setPhase(0)
                                                .addBlockedEvent(new BlockedEvent(false,(mobPatch, entityPatch) -> {
                                                    // A blocked TachiSkill swing answers with COUNTERED
                                                    // at zero transition. The root needs the 0.55 health
                                                    // check, a target within 0 to 15 and phase 1, and it
                                                    // swings GREATAXE_DUAL_AUTO1 at 0.75 speed with a
                                                    // LONG stun. setPhase(0) then moves the phase off
                                                    // the 1 that phaseContain asks for.
                                                    mobPatch.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED, 0);
                                                }))
                                )
                )


                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(1))
                                                .animationBehavior(
                                                        AnimationsX.BIPED_STEP_LEFT,
                                                        new AnimationParams()
                                                                .playSpeed(1.1f)
                                                )
                                                .addExBehavior(mobPatch ->{
                                                    // Pattern 1 opens with BIPED_STEP_LEFT at 1.1 speed.
                                                    // At its start the clone gets FULL_STUN_IMMUNITY for
                                                    // 380 ticks via m_7292_; this is the longest grant
                                                    // in the file, and this is the longest chain (step,
                                                    // boom throw, wave, then TOOL_AUTO1).
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),380));
                                                })
                                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                                    // The original and the target are read when the 0.1
                                                    // mark fires, not when the chain starts, so they
                                                    // reflect the current state.
                                                    LivingEntity attacker = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();

                                                    // With no target only the facing step is skipped;
                                                    // dash below still runs and receives the null
                                                    // target.
                                                    if (target != null) {
                                                        // Faces the target's m_20182_ point with the eyes
                                                        // anchor, and does so before dash in the same event.
                                                        attacker.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // This is the only dash call in the file that also
                                                    // passes the target plus 1.0 and true. The others
                                                    // use the five-argument form (1.5/10, 1.5/18,
                                                    // 1.8/15, 2.5/15) or the four-argument form (1.1,
                                                    // 20, true).
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.2,13,true,2,target,1.0,true);
                                                }))
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0, 30.0D)
                                                                .animationBehavior(
                                                                        AnimsNapoleon.NAPOLEON_SHOOT_3,
                                                                        new AnimationParams()
                                                                                .playSpeed(0.8f)
                                                                                .transitionTime(0.2f)
                                                                )
                                                                .addTimeEvent(
                                                                        new TimeEvent(0.1f, mobPatch -> {
                                                                            // Second step of pattern 1: NAPOLEON_SHOOT_3 at 0.8
                                                                            // speed, limited to 0 to 30. At the 0.1 mark it
                                                                            // faces the target and locks focus, and the boom
                                                                            // burst follows at 0.5.
                                                                            LivingEntity original = mobPatch.getOriginal();
                                                                            LivingEntity target = mobPatch.getTarget();

                                                                            if (target != null) {
                                                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                            }
                                                                            // lockFocus gets 55 here, against 30 in patterns 5
                                                                            // and 6.
                                                                            AbilityTags.lockFocus(mobPatch.getOriginal(),55);
                                                                        }),
                                                                        new TimeEvent(0.5f, mobPatch -> {
                                                                            // Nothing re-faces the target at this mark, so the
                                                                            // throws go out along the facing set at 0.1.
                                                                            LivingEntity original = mobPatch.getOriginal();
                                                                            // The three throws differ only in the third argument
                                                                            // (-22.5, 0.0, 22.5), which is symmetric about 0,
                                                                            // and in the sixth (1.0 at the sides, 1.2 in the
                                                                            // middle). All three share -10.0, 0.9, true and
                                                                            // 15.0.
                                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10.0f,0.9f,-22.5f,true,1.0f,15.0f);
                                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10.0f,0.9f,0.0f,true,1.2f,15.0f);
                                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10.0f,0.9f,22.5f,true,1.0f,15.0f);
                                                                            // The dash passes false as its fourth argument,
                                                                            // unlike the true used at the 0.1 mark and in the
                                                                            // next step. The afterimage then gets 5 and 2 on the
                                                                            // same entity.
                                                                            AbilityTags.dash(mobPatch.getOriginal(),1.5,10,false,5);
                                                                            AbilityTags.AfterimageUtils.afterimage(5, 2, original);
                                                                        })
                                                                )
                                                                .addNextBehavior(
                                                                        CECombatBehaviors.Behavior.builder()
                                                                                .withinDistance(0, 30.0D)
                                                                                .animationBehavior(
                                                                                        AnimsBlackstar.BLACKSTAR_CHOCKNWAVE,
                                                                                        new AnimationParams()
                                                                                                .playSpeed(0.8f)
                                                                                                .transitionTime(0.2f)
                                                                                )
                                                                                .addTimeEvent(
                                                                                        new TimeEvent(0.2f, mobPatch -> {
                                                                                            // Third step: BLACKSTAR_CHOCKNWAVE at 0.8 speed. The
                                                                                            // target is re-read and re-faced at 0.2 because the
                                                                                            // clone dashed during the boom step.
                                                                                            LivingEntity original = mobPatch.getOriginal();
                                                                                            LivingEntity target = mobPatch.getTarget();

                                                                                            if (target != null) {
                                                                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                                            }
                                                                                            // Dashes with 1.5, 18, true and 5, after the facing
                                                                                            // just set; a null target skips only the facing.
                                                                                            AbilityTags.dash(mobPatch.getOriginal(),1.5,18,true,5);
                                                                                        })
                                                                                )
                                                                                .addNextBehavior(
                                                                                        CECombatBehaviors.Behavior.builder()
                                                                                                .withinDistance(0, 30.0D)
                                                                                                .animationBehavior(
                                                                                                        AnimationsX.TOOL_AUTO1,
                                                                                                        new AnimationParams().playSpeed(0.1f).transitionTime(2.2f)
                                                                                                )
                                                                                )
                                                                )
                                                )
                                )
                )
                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(2))
                                                .animationBehavior(
                                                        EFNLanceAnimations.NF_MEEN_CHARGE2,
                                                        new AnimationParams()
                                                                .playSpeed(0.3f)
                                                )
                                                .addExBehavior(mobPatch -> {
                                                    // Pattern 2 plays NF_MEEN_CHARGE2 at 0.3 speed and
                                                    // grants 320 ticks of FULL_STUN_IMMUNITY. Facing and
                                                    // the first dash happen at start, before any time
                                                    // event.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),320));
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();

                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // The first dash uses 1.8 and false; the second, at
                                                    // the 0.3 mark, uses 2.5 and true, both with 15.
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.8,15,false,30);
                                                })
                                                .addTimeEvent(new TimeEvent(0.3f, mobPatch -> {
                                                    // Raises the play speed from the 0.3 set in
                                                    // AnimationParams to 0.9 once this mark is reached.
                                                    // The part before the mark plays slowly and the rest
                                                    // about three times faster.
                                                    CEPatchUtils.setPlaySpeed(mobPatch, 0.9f);
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    // The clone has dashed since the start, so it faces
                                                    // the target again before the second dash.
                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    AbilityTags.dash(mobPatch.getOriginal(),2.5,15,true,15);
                                                    // The dash ring is spawned in the same event as the
                                                    // second dash, centred on the clone, with 3.0
                                                    // followed by three 0.0 values and 0, 4, 4.
                                                    ECDashRingSpawner.dashring(original, 3.0F, 0.0F, 0.0F, 0.0F, 0,4,4);

                                                }),
                                                new TimeEvent(0.45f, mobPatch -> {
                                                    // Only the afterimage runs at 0.45. Facing and dash
                                                    // were handled at 0.3.
                                                    // Afterimage 6, 2 here against 5, 2 after the
                                                    // pattern 1 boom throw.
                                                    AbilityTags.AfterimageUtils.afterimage(6, 2, mobPatch.getOriginal());
                                                }))


                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0, 30.0D)
                                                                .animationBehavior(
                                                                        AnimationsX.TOOL_AUTO1,
                                                                        new AnimationParams().playSpeed(0.1f).transitionTime(2.2f)
                                                                )
                                                )
                                )
                )
                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(3))
                                                .animationBehavior(
                                                        AnimsOrbit.ORBIT_MAD_REACH,
                                                        new AnimationParams().playSpeed(0.9f).transitionTime(0.5f)
                                                )
                                                .addExBehavior(mobPatch ->{
                                                    // Pattern 3 does all its work at start: 370 ticks of
                                                    // FULL_STUN_IMMUNITY, a teleport, a sound, facing
                                                    // and a dash. All of this happens before
                                                    // ORBIT_MAD_REACH plays at 0.9 speed.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),370));
                                                    // The teleport runs before the facing below, so
                                                    // facing is worked out from the clone's new
                                                    // position; it gets true and 12.5 relative to
                                                    // getTarget().
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),true,12.5,0);
                                                    // The sound is played with 2.0, 1.0 and 1.5;
                                                    // patterns 3 and 4 use the same values.
                                                    mobPatch.playSound(SoundEvents.f_11852_,2.0f,1.0f,1.5f);
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    // Only the facing step checks for a missing target;
                                                    // the dash after it runs either way.
                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // The four-argument dash (1.1, 20, true) is the same
                                                    // call pattern 4 makes.
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.1,20,true);
                                                })
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0, 30.0D)
                                                                .animationBehavior(
                                                                        AnimationsX.TOOL_AUTO1,
                                                                        new AnimationParams().playSpeed(0.1f).transitionTime(2.2f)
                                                                )
                                                )
                                )
                )
                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(4))
                                                .animationBehavior(
                                                        WingStanceAnims.WINGSTANCE_ATTACK_3,
                                                        new AnimationParams().playSpeed(0.9f).transitionTime(0.5f)
                                                )
                                                .addExBehavior(mobPatch ->{
                                                    // Pattern 4 repeats pattern 3 step for step, but
                                                    // plays WINGSTANCE_ATTACK_3 and passes false, not
                                                    // true, as the teleport's third argument.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),370));
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,12.5,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_,2.0f,1.0f,1.5f);
                                                    LivingEntity original = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null) {
                                                        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // Same facing-then-dash order as pattern 3, so the
                                                    // dash follows the post-teleport facing.
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.1,20,true);
                                                })
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0, 30.0D)
                                                                .animationBehavior(
                                                                        AnimationsX.TOOL_AUTO1,
                                                                        new AnimationParams().playSpeed(0.1f).transitionTime(2.2f)
                                                                )
                                                )
                                )
                )
                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(5))
                                                .animationBehavior(
                                                        AnimsNapoleon.NAPOLEON_SHOOT_1,
                                                        new AnimationParams()
                                                                .playSpeed(1.1f)
                                                                .transitionTime(0.5f)
                                                )
                                                .addExBehavior(mobPatch ->{
                                                    // Pattern 5 grants only 80 ticks of immunity,
                                                    // against 320 to 380 in patterns 1 to 4. All of its
                                                    // action sits in the 0.7 event of NAPOLEON_SHOOT_1,
                                                    // played at 1.1 speed.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                                })

                                                .addTimeEvent(
                                                        new TimeEvent(0.7f, mobPatch -> {
                                                            // Target and facing are read only at 0.7, late in
                                                            // the animation, so the burst follows where the
                                                            // target is then.
                                                            LivingEntity original = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();

                                                            if (target != null) {
                                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            // Focus is locked for 30 just before the burst.
                                                            AbilityTags.lockFocus(mobPatch.getOriginal(),30);

                                                            // Five throws whose third argument steps by 22.5
                                                            // from -45 to 45. The outer and centre throws pass
                                                            // 0.9 and 3.0, the two between pass 0.7 and 2.0, and
                                                            // all share -40.0 and true. They use the
                                                            // six-argument form, without the 15.0 the pattern 1
                                                            // throws pass.
                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40.0f,0.9f,-45.0f,true,3.0f);
                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40.0f,0.7f,-22.5f,true,2.0f);
                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40.0f,0.9f,0.0f,true,3.0f);
                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40.0f,0.7f,22.5f,true,2.0f);
                                                            ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40.0f,0.9f,45.0f,true,3.0f);

                                                        })
                                                )
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .withinDistance(0, 30.0D)
                                                                .animationBehavior(
                                                                        AnimationsX.TOOL_AUTO1,
                                                                        new AnimationParams().playSpeed(0.1f).transitionTime(2.2f)
                                                                )
                                                )
                                )
                )
                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(999999)
                                .weight(999999)
                                .maxCooldown(0)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .custom(patternCheck(6))
                                                .animationBehavior(
                                                        AnimsSolar.SOLAR_AUTO_1,
                                                        new AnimationParams().playSpeed(0.9f).transitionTime(0.5f)
                                                )
                                                .addExBehavior(mobPatch -> {
                                                    // Pattern 6 plays SOLAR_AUTO_1 at 0.9 speed with 80
                                                    // ticks of immunity. Unlike patterns 1 to 5 it ends
                                                    // in NIGHTINGALE_DASH, which has no distance check,
                                                    // rather than in TOOL_AUTO1.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                                })
                                                .addTimeEvent(
                                                        new TimeEvent(0.3f, mobPatch -> {
                                                            // The target is read at the 0.3 mark and used for
                                                            // facing and for both summoned blocks.
                                                            LivingEntity original = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();

                                                            if (target != null) {
                                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            // lockFocus with 30, the same value pattern 5 uses.
                                                            AbilityTags.lockFocus(mobPatch.getOriginal(),30);
                                                            // The two summons differ only in the third argument,
                                                            // 3.0 and -3.0, so the blocks mirror each other;
                                                            // every other value, including the target, is the
                                                            // same.
                                                            SummonedSizeBlockEntity.summonSizeBlock(original,0,3.0,2,3.0,2.0f,2.0,target,30.0f,1.2);
                                                            SummonedSizeBlockEntity.summonSizeBlock(original,0,-3.0,2,3.0,2.0f,2.0,target,30.0f,1.2);
                                                        })
                                                )
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                        .animationBehavior(DawnDayAnimations.NIGHTINGALE_DASH,
                                                                new AnimationParams()
                                                                        .playSpeed(1.0f)
                                                                        .transitionTime(0.8f))
                                                        .addTimeEvent(new TimeEvent(0.1f,mobPatch ->{
                                                            // At 0.1 into NIGHTINGALE_DASH the clone re-faces
                                                            // the target before the guard-bypass and immunity
                                                            // grants.
                                                            LivingEntity original = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();

                                                            if (target != null) {
                                                                original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            // BYPASS_GUARD_EFFECT and FULL_STUN_IMMUNITY are
                                                            // both set to 50 ticks and start together at this
                                                            // mark.
                                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),50));
                                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),50));
                                                            // The warning particle goes on the target, 1.25
                                                            // above it, in the same tick the guard-bypass effect
                                                            // starts, so the target sees the cue as the dash
                                                            // begins.
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(), mobPatch.getTarget(), new Vec3(0, 1.25, 0));
                                                            // Two sounds share 0.4 and 0.8; their first values
                                                            // are 2.5 and 2.0.
                                                            mobPatch.playSound(SoundEvents.f_11699_,2.5f,0.4f,0.8f);
                                                            mobPatch.playSound(SoundEvents.f_11700_,2.0f,0.4f,0.8f);
                                                        }))

                                                )

                                )
                )

                .newBehaviorRoot(
                        CECombatBehaviors.BehaviorRoot.builder()
                                .priority(1)
                                .weight(6)
                                .maxCooldown(200)
                                .cooldown(100)
                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                                .stopByStun(4)
                                                .withinDistance(0, 10.0D)
                                                .interruptedByTime(2.0f,4.0f)
                                                .wander(80,0,1.0f)
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .canInterruptParent(true)
                                                                .attackLevel(1, 2)
                                                                .animationBehavior(
                                                                        AnimationsX.BIPED_ROLL_BACKWARD,
                                                                        0F
                                                                )
                                                )
                                )

                                .addFirstBehavior(
                                        CECombatBehaviors.Behavior.builder()
                                                .health(0.55f, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                                .stopByStun(4)
                                                .withinDistance(0, 10.0D)
                                                .interruptedByTime(2.0f,4.0f)
                                                .wander(80,0,-1.0f)
                                                .addNextBehavior(
                                                        CECombatBehaviors.Behavior.builder()
                                                                .canInterruptParent(true)
                                                                .attackLevel(1, 2)
                                                                .animationBehavior(
                                                                        AnimationsX.BIPED_ROLL_BACKWARD,
                                                                        0F
                                                                )
                                                )
                                )
                );


    }

    // Passes only while the clone's current attack pattern equals the given value.
    private static Function<MobPatch<?>, Boolean> patternCheck(int value) {
        // Each call builds a new closure that captures its own value, so the six roots each hold
        // an independent check.
        return mobPatch -> {
            LivingEntity entity = mobPatch.getOriginal();
            // A missing original fails the check instead of throwing.
            if (entity == null) return false;
            // Any entity other than a CE6Clone also fails, so none of the pattern roots pass on
            // another mob. For example, with getPattern() at 3, only patternCheck(3) passes and
            // the other five pattern roots stay out.
            if (entity instanceof CE6Clone clone) {
                return clone.getPattern() == value;
            }
            return false;
        };
    }


    /**
     * Builds a hurt handler that turns a hit into a block while the entity state level is 1 or 2
     * and the damage source carries neither GUARD_PUNCTURE nor UNBLOCKALBE, as checked through
     * m_269533_. In every other case it returns the incoming result unchanged.
     */
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (mobPatch, damageSource, attackResult) -> {
            // All four conditions must hold. For example, a plain hit at level 2 is blocked, a
            // plain hit at level 0 or 3 passes, and a GUARD_PUNCTURE hit at level 1 passes.
            if (!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE) && !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE) && mobPatch.getEntityState().getLevel() >= 1 && mobPatch.getEntityState().getLevel() <= 2) {
                // Requires the patch to be a CEHumanoidPatch; the cast throws ClassCastException
                // for any other MobPatch that reaches this branch.
                CEHumanoidPatch<?> cePatch = (CEHumanoidPatch<?>) mobPatch;
                cePatch.playGuardHitSound();
                // The level from m_9236_ is cast to ServerLevel, so the handler must run on the
                // server. The particle appears in front of the blocker's eyes and points at
                // m_7640_(), or at m_7639_() when that is null.
                EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument(
                        (ServerLevel) cePatch.getOriginal().m_9236_(),
                        HitParticleType.FRONT_OF_EYES,
                        HitParticleType.ZERO,
                        cePatch.getOriginal(),
                        damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_()
                );
                // BLOCKED with 0.0 damage, so nothing from the hit reaches the entity after the
                // sound and particle.
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0.0F);
            } else {
                // Tagged hits and hits outside levels 1 to 2 keep the framework's original result.
                return attackResult;
            }
        };
    }



}
