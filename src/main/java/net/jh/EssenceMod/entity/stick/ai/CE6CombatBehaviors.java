/*
 * Builds the combat AI for the CE6 boss as one chained CECombatBehaviors builder: a hurt handler
 * for hits taken while no behavior runs, a global interrupt root, and behavior roots whose first
 * behavior is gated by health ratio and distance and then chains follow-up animations through
 * addNextBehavior. Roots gated GREATER_RATIO_CONTAIN 0.55 serve the first phase, roots gated
 * LESS_RATIO_CONTAIN 0.55 the second. The transition root is picked through the NextPhase
 * predicate, which records its trigger in the boss's persistent data so it fires once per
 * heal-and-drop cycle. Ex-behaviors and time events drive teleports, dashes, projectiles, clones
 * and effects through AbilityTags and related helpers, mostly re-aiming at the current target
 * first. Static helpers launch an entity upward, pull an executed target in front of the attacker,
 * check a combo counter and build a guard-on-block result.
 */
package net.jh.EssenceMod.entity.stick.ai;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.WingStanceAnims;
import net.jh.EssenceMod.client.hud.HudMessageManager;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.lighting.LightningAttackHelper;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Patch;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.HitEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import net.shelmarow.combat_evolution.ai.util.BehaviorUtils;
import net.shelmarow.combat_evolution.ai.util.CEParticleUtils;
import net.shelmarow.combat_evolution.ai.util.CEPatchUtils;
import net.shelmarow.combat_evolution.client.particle.CEParticles;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;
import net.shelmarow.combat_evolution.gameassets.ShieldCounterAnimations;
import net.womp.gameasset.animation.WOMPAnimations;

import org.apache.commons.lang3.function.TriFunction;
import org.jetbrains.annotations.NotNull;

import reascer.wom.gameasset.animations.weapons.AnimsAgony;
import reascer.wom.gameasset.animations.weapons.AnimsBlackstar;
import reascer.wom.gameasset.animations.weapons.AnimsMoonless;
import reascer.wom.gameasset.animations.weapons.AnimsNapoleon;
import reascer.wom.gameasset.animations.weapons.AnimsOrbit;
import reascer.wom.gameasset.animations.weapons.AnimsRuine;
import reascer.wom.gameasset.animations.weapons.AnimsSolar;

import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static members and no fields, so every behavior reads the entity, target and stored
 * flags from the MobPatch passed into each lambda or from the entity's persistent data rather than
 * from shared state here.
 */
public class CE6CombatBehaviors {


    /**
     * Returns a new builder on each call, so a caller can append more roots or settings before
     * building. Within a root, addFirstBehavior picks the entry behavior and addNextBehavior fixes
     * the order of the follow-ups. No lambda captures a local value; each reads what it needs from
     * its MobPatch argument. The last root, priority 1 with an initial cooldown of 100, has two
     * first behaviors that wander with opposite last arguments, 1 and -1, each followed by a
     * backward roll that is gated on attack level 1 to 2 and may interrupt its parent.
     */
    public static CECombatBehaviors.Builder<MobPatch<?>>creatCommon(){
        // The chain registers, in order, the no-behavior hurt handler, a global root named
        // "TachiSkill" and then the ordinary behavior roots. TachiSkill, at priority 6, weight 6
        // and cooldown 10, is gated to health above 0.55 of max, distance 0 to 15 and phase 1. It
        // plays a long-stun greataxe swing at 0.75 speed that may interrupt its parent and calls
        // setPhase(0) on that behavior. Its blocked event plays the shield COUNTERED animation on
        // the mob with a 0 transition.
        return CECombatBehaviors.builder()

                .setNoBehaviorHurt((mobPatch,damageSource,attackResult)->{
                    // Runs when the mob is hit while no behavior is active. It replaces the hit
                    // only when stamina is COMMON and the entity state reports a positive
                    // hurtLevel. In that case the mob steps back, its current behavior switches to
                    // "Guard", and the hit is returned as missed. In any other stamina status, or
                    // with hurtLevel 0, the library's original attackResult is returned unchanged.
                    if(CEPatchUtils.getStaminaStatus(mobPatch)== StaminaStatus.COMMON&&mobPatch.getEntityState().hurtLevel()>0){
                                    // The 0.0f transition time starts the step-back animation
                                    // immediately instead of blending out of whatever pose the hit
                                    // interrupted.
                                    mobPatch.playAnimationSynchronized(Animations.BIPED_STEP_BACKWARD,0.0f);
                                    BehaviorUtils.changeCurrentBehavior(mobPatch,"Guard","Guard",true);
                        // MISSED with 0 replaces the original result entirely; returning
                        // attackResult here would let the original damage through while the mob is
                        // already stepping back into guard.
                        return new AttackResult(AttackResult.ResultType.MISSED,0);
                    }
                    else
                        return attackResult;
                })
                .newGlobalBehavior(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(6).maxCooldown(10)
                        .backAfterFinished(true)
                        .rootName("TachiSkill")
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0,15)
                                .phaseContain(1)
                                .canInterruptParent(true)
                                .animationBehavior(WOMPAnimations.GREATAXE_DUAL_AUTO1, new AnimationParams()
                                        .transitionTime(0.15f).playSpeed(0.75f)
                                        .stunType(StunType.LONG)).setPhase(0)
                                .addBlockedEvent(new BlockedEvent(false,((mobPatch, entityPatch) -> mobPatch.playAnimationSynchronized(ShieldCounterAnimations.COUNTERED, 0F))))

                        )

                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(400)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0, 12)
                                .animationBehavior(AnimsOrbit.ORBIT_MAD_REACH, new AnimationParams()
                                        .playSpeed(0.9F).transitionTime(0.5F))
                                .addExBehavior(mobPatch -> {
                                    // Opens a first-phase teleport combo: priority 6, weight 14,
                                    // cooldown 400, health above 55%, distance 0 to 12. A
                                    // MobEffectInstance of FULL_STUN_IMMUNITY lasting 70 ticks
                                    // goes through m_7292_ before anything moves, so the effect is
                                    // already in place when the teleport and dash run. Most roots
                                    // below open with this same immunity-first step, each with its
                                    // own tick count.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),70));
                                    // The target goes to teleport before any null check; the look
                                    // step a few lines down is the only part of this lambda that
                                    // tests for a missing target. The follow-ups of this root pass
                                    // false for the same boolean flag with the same 12.5.
                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(),true,12.5,0);
                                    // Each teleport in this file is paired with this same sound
                                    // event at volume 2, with 1 and 1.5 as the remaining
                                    // arguments, so every blink has the same audio cue.
                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                    {
                                        // The braces keep npc and target local to this block.
                                        // m_7618_ with the EYES anchor is aimed at
                                        // target.m_20182_() only when a target exists, because
                                        // calling m_20182_ on a null target would throw and end
                                        // the lambda before the dash.
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // The dash is issued after the look step, so any direction
                                    // AbilityTags.dash derives from the entity's facing already
                                    // includes the turn toward the target; swapping the two lines
                                    // would dash along the heading the mob had before aiming.
                                    AbilityTags.dash(mobPatch.getOriginal(),1.1,20,true);

                                })
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsOrbit.ORBIT_MAD_REACH, new AnimationParams()
                                                .playSpeed(1F).transitionTime(0.5F))
                                        .addTimeEvent(new TimeEvent(0.3F,mobPatch -> {
                                            // This repeat teleport fires at time point 0.3 of the
                                            // second ORBIT_MAD_REACH, not at its start. The
                                            // follow-up accepts distance 0 to 30, much wider than
                                            // the entry's 0 to 12, so a teleport or dash in the
                                            // first step does not leave the chain out of range.
                                            AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(),false,12.5,0);
                                            mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                            {
                                                LivingEntity npc = mobPatch.getOriginal();
                                                LivingEntity target = mobPatch.getTarget();
                                                if (target != null)
                                                    npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            }
                                            // The second dash passes 1.2 against the first's 1.1.
                                            // The chain then ends in ORBIT_ATTACK_1, which has no
                                            // events of its own.
                                            AbilityTags.dash(mobPatch.getOriginal(),1.2,20,true);

                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 30)
                                                .animationBehavior(AnimsOrbit.ORBIT_ATTACK_1, new AnimationParams()
                                                        .playSpeed(1F))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder().priority(10).weight(14).maxCooldown(500)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder().health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0, 9)

                                .animationBehavior(EFNLanceAnimations.NF_MEEN_CHARGE2, new AnimationParams()
                                        .playSpeed(0.3F))
                                .addExBehavior(mobPatch -> {
                                    // Charge root at priority 10, cooldown 500, health above 55%
                                    // and distance 0 to 9. Among the health-gated first-phase
                                    // roots only the evade and transition roots outrank it. Entry
                                    // grants 120 ticks of stun immunity, aims, and makes a
                                    // five-argument dash with false and 30 while NF_MEEN_CHARGE2
                                    // plays at only 0.3 speed.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),120));

                                    {
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(),1.8,15,false,30);
                                })
                                .addTimeEvent(new TimeEvent(0.3f,mobPatch -> {
                                    // At 0.3 play speed rises from 0.3 to 0.9, so the slow wind-up
                                    // turns into a fast lunge. The NPC re-aims before dashing
                                    // again with 2.5 and true, then spawns a dash ring at its own
                                    // position.
                                    CEPatchUtils.setPlaySpeed(mobPatch,0.9F);
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),2.5,15,true,15);
                                    ECDashRingSpawner.dashring(npc,3,0,0,0,0,4,4);
                                }),
                                        new TimeEvent(0.45f,mobPatch -> {
                                            // The 0.45 afterimage event needs only the NPC, so it
                                            // does not read the target.
                                            LivingEntity npc = mobPatch.getOriginal();
                                            AbilityTags.AfterimageUtils.afterimage(4,3,npc);
                                            })
                                )
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsBlackstar.BLACKSTAR_ATTACK_4, new AnimationParams()
                                                .playSpeed(1))
                                        .addTimeEvent(
                                                new TimeEvent(0.6f,mobPatch -> {
                                                    // At 0.6 of BLACKSTAR_ATTACK_4 this event plays two
                                                    // sounds, teleports with distance 20, aims, spawns a
                                                    // ring and dashes. target is read before the
                                                    // teleport but used after it; that still works
                                                    // because the teleport moves the NPC, not the
                                                    // target, and the aim is taken from the NPC's new
                                                    // position.
                                                    mobPatch.playSound(SoundEvents.f_11913_,2,0.7F,1.5F);
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(),false,20,0);
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    // This ring call passes 4 in the sixth position
                                                    // where the charge's rings pass 0; otherwise the two
                                                    // calls share the same arguments.
                                                    ECDashRingSpawner.dashring(mobPatch.getOriginal(),3,0,0,0,4,4,4);
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.5,15,true,5);
                                                }),new TimeEvent(0.8f,mobPatch -> {
                                                    // At 0.8 the NPC re-aims and starts a CIRCLE
                                                    // block-line pattern with 11 as its first number.
                                                    // The FAN call further down takes one more numeric
                                                    // argument than the CIRCLE and LINE calls, so
                                                    // arguments cannot be copied between shapes by
                                                    // position alone.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    AbilityTags.MobBlockHandler.startBlockLines(npc, AbilityTags.MobBlockHandler.SkillShape.CIRCLE,11,1, 1, 0.01, 0.05, 1); //阻挡

                                                })

                                        )
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,35)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_GRAVITY, new AnimationParams()
                                                        .playSpeed(0.2F))
                                                .addTimeEvent(new TimeEvent(0.2f,mobPatch -> {
                                                    // BLACKSTAR_GRAVITY plays at 0.2 speed. At its 0.2
                                                    // time point the mob locks focus for 40, teleports
                                                    // to 0.5 from the target and gains 40 ticks each of
                                                    // stun immunity and BYPASS_GUARD_EFFECT. The
                                                    // guard-bypass warning particle is spawned on the
                                                    // target, offset 1.25 upward, before the slam that
                                                    // follows.
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(),40);
                                                    AbilityTags.teleport(mobPatch.getOriginal(), mobPatch.getTarget(),false,0.5,0);
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),40));
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),40));
                                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    {
                                                        LivingEntity npc = mobPatch.getOriginal();
                                                        LivingEntity target = mobPatch.getTarget();
                                                        if (target != null)
                                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                }),new TimeEvent(0.4F,mobPatch-> {
                                                    // At 0.4 play speed jumps from 0.2 to 0.9, ending
                                                    // the slow hover, and a CIRCLE block line opens with
                                                    // 5 as its first number against the 11 used at 0.8
                                                    // of the previous step.
                                                    CEPatchUtils.setPlaySpeed(mobPatch,0.9F);
                                                    AbilityTags.MobBlockHandler.startBlockLines(mobPatch.getOriginal(), AbilityTags.MobBlockHandler.SkillShape.CIRCLE,5,1, 1, 0.01, 0.05, 0.2); //阻挡
                                                }
                                        ))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0, 8)
                                .animationBehavior(AnimsNapoleon.NAPOLEON_RELOAD_1, new AnimationParams()
                                        .playSpeed(0.7F).transitionTime(0.5F))
                                .addExBehavior(mobPatch -> {
                                    // First-phase reload root with distance 0 to 8, cooldown 300
                                    // and priority 6. Entry grants 120 ticks of immunity and
                                    // dashes with false. At 0.6 the mob teleports with 13 and
                                    // aims, setting up the Moonless slash and the Agony fangs,
                                    // each of which opens with its own aim or teleport.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),120));

                                    AbilityTags.dash(mobPatch.getOriginal(),1.1,15,false,5);
                                }).addTimeEvent(new TimeEvent(0.6F,mobPatch -> {
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                    // npc and mobPatch.getOriginal() are the same entity, so
                                    // passing npc here matches the other teleport calls that pass
                                    // getOriginal() directly.
                                    AbilityTags.teleport(npc,mobPatch.getTarget(),false,13,0);
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsMoonless.MOONLESS_AUTO_2_VERSO, new AnimationParams()
                                                .playSpeed(1F))
                                        .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            // At 0.1 of MOONLESS_AUTO_2_VERSO the NPC aims first
                                            // and then dashes with 1.8 and true, so the dash
                                            // follows the target's position at that moment.
                                            AbilityTags.dash(mobPatch.getOriginal(),1.8,19,true,7);

                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 35)
                                                .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS, new AnimationParams()
                                                        .playSpeed(1F))
                                                .addTimeEvent(new TimeEvent[] {new TimeEvent(0.1F,mobPatch -> {
                                                    // AGONY_RIPPING_FANGS ends three chains in this file
                                                    // with identical events: at 0.1 a teleport with 15,
                                                    // the blink sound, an aim and lockFocus 25, and at
                                                    // 0.4 a LINE block pattern. Because the copies are
                                                    // kept identical by hand, a tuning change has to be
                                                    // repeated in all three.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    AbilityTags.teleport(npc,mobPatch.getTarget(),false,15,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    {
                                                        LivingEntity target = mobPatch.getTarget();
                                                        if (target != null)
                                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                    // lockFocus is the last step of this event and runs
                                                    // after the aim, so the NPC already faces the target
                                                    // when the lock begins.
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(),25);}),
                                                        new TimeEvent(0.4F,mobPatch -> {
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            AbilityTags.MobBlockHandler.startBlockLines(npc,AbilityTags.MobBlockHandler.SkillShape.LINE, 12,3, 1,0.1, 0.2, 0); //阻挡
                                                        })
                                                })))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2, 12)
                                .animationBehavior(AnimsRuine.RUINE_AUTO_3, new AnimationParams()
                                        .playSpeed(0.8F).transitionTime(0.5F))
                                .addExBehavior(mobPatch -> {
                                    // First-phase Ruine root with a minimum distance of 2, so it
                                    // is not picked while the target is closer than that. Entry
                                    // grants 120 ticks of stun immunity and 40 of
                                    // BYPASS_GUARD_EFFECT together, and shows the bypass warning
                                    // over the target, the same pairing the other guard-breaking
                                    // openers here use.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),120));
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),40));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));

                                }).addTimeEvent(new TimeEvent(0.6F,mobPatch -> {
                                    // The dash waits until 0.6 of RUINE_AUTO_3 and comes after the
                                    // aim inside the same event.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),1.1,15,true,5);

                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsOrbit.ORBIT_ATTACK_3, new AnimationParams()
                                                .playSpeed(1F))
                                        .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                            // ORBIT_ATTACK_3 only re-aims at 0.1 and adds no
                                            // movement, so the mob's position after this step
                                            // comes from the Ruine dash.
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 35)
                                                .animationBehavior(AnimsSolar.SOLAR_OBSCURIDAD_AUTO_4, new AnimationParams()
                                                        .playSpeed(1F).transitionTime(0.2F))
                                                .addExBehavior(mobPatch -> {
                                                    // The Solar strike's ex-behavior teleports with 15
                                                    // and plays the blink sound. Both calls are in the
                                                    // ex-behavior rather than a time event, like the
                                                    // other openers with an ex-behavior, so the 0.1 aim
                                                    // event sees the NPC at its new position.
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,15,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                })
                                                .addTimeEvent(new TimeEvent[] {
                                                        new TimeEvent(0.1F,mobPatch -> {
                                                            // The aim at 0.1 comes before lockFocus 25, the same
                                                            // order as in the fangs finisher.
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();
                                                            if (target != null)
                                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            AbilityTags.lockFocus(mobPatch.getOriginal(),25);
                                                        }),

                                                        new TimeEvent(0.4f,mobPatch -> {
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            // The FAN pattern takes 12, 8, 1, 0.1, 0.3, 55 and
                                                            // 0, one more number than the CIRCLE and LINE calls;
                                                            // 55 sits in that extra position.
                                                            AbilityTags.MobBlockHandler.startBlockLines(npc,AbilityTags.MobBlockHandler.SkillShape.FAN,12,8, 1,0.1,0.3,55,0); //阻挡
                                                        })})
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0, 35)
                                                        .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS,new AnimationParams()
                                                                .playSpeed(1F))
                                                                .addTimeEvent(new TimeEvent[]{
                                                                    new TimeEvent(0.1f,mobPatch -> {
                                                                        // This is the same fangs finisher as in the reload
                                                                        // chain, so this root runs Ruine, Orbit, Solar and
                                                                        // then Agony.
                                                                        LivingEntity npc = mobPatch.getOriginal();
                                                                        AbilityTags.teleport(npc,mobPatch.getTarget(),false,15,0);
                                                                        mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                                        {
                                                                            LivingEntity target = mobPatch.getTarget();
                                                                            if (target != null)
                                                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                        }
                                                                        AbilityTags.lockFocus(mobPatch.getOriginal(),25);
                                                                    }),
                                                                            new TimeEvent(0.4F,mobPatch -> {
                                                                                LivingEntity npc = mobPatch.getOriginal();
                                                                                AbilityTags.MobBlockHandler.startBlockLines(npc,AbilityTags.MobBlockHandler.SkillShape.LINE, 12,3, 1,0.1, 0.2, 0); //阻挡
                                                                            })
                                                                        })
                                )))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(800)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(7,15)
                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_1, new AnimationParams()
                                        .playSpeed(1.1F).transitionTime(0.5F))
                                .addExBehavior(mobPatch -> {
                                    // Ranged first-phase root, chosen only from 7 to 15 away. It
                                    // grants 80 ticks of stun immunity on entry; the volley itself
                                    // waits until 0.7 of NAPOLEON_SHOOT_1.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                })
                                .addTimeEvent(new TimeEvent(0.7F,mobPatch -> {
                                    {
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    // lockFocus 30 runs before the throws. The five throwBoom
                                    // calls share -40 and true and use yaw offsets -45, -22.5, 0,
                                    // 22.5 and 45, a symmetric 90-degree spread. The centre and
                                    // outer pair pass 0.9 and 3, the inner pair 0.7 and 2.
                                    AbilityTags.lockFocus(mobPatch.getOriginal(),30);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40,0.9F,-45,true,3F);//左上
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40,0.7F,-22.5F,true,2F);//左偏上
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40,0.9F,0,true,3F);//中
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40,0.7f,22.5F,true,2F);//右偏上
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-40,0.9F,45,true,3F);//右上
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_WATERLOW, new AnimationParams()
                                                .playSpeed(1F))
                                        .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                                    // NAPOLEON_WATERLOW only re-aims at 0.1; this step
                                                    // adds no projectiles of its own.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                })
                                                ))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7).weight(14).maxCooldown(380)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2,8)
                                .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams()
                                        .playSpeed(1.1F))
                                .addExBehavior(mobPatch -> {
                                    // First-phase side-step root, distance 2 to 8, priority 7,
                                    // cooldown 380. The step is its own behavior, so the move to
                                    // the side happens before the Napoleon shot and the Blackstar
                                    // shockwave that follow.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                })
                                .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                    // This eight-argument dash also receives the target, 1.0 and
                                    // true as its last flag. The step-right dashes below make the
                                    // same call with false, and the step-left dashes with true, so
                                    // that last flag is the only difference between the left and
                                    // right versions.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(npc,1.2,13,true,2,target,1.0,true);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams()
                                                .playSpeed(0.8F).transitionTime(0.2F))
                                        .addTimeEvent(new TimeEvent[] {
                                                    new TimeEvent(0.1F,mobPatch -> {
                                                    // lockFocus 55 at 0.1 is the largest focus lock
                                                    // among the health-gated first-phase roots.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(),55);
                                                }),
                                                    new TimeEvent(0.5f,mobPatch -> {
                                                        // At 0.5 three booms are thrown at yaw -22.5, 0 and
                                                        // 22.5 with -10 as the first angle argument. The
                                                        // centre boom passes 1.2 against 1 for the sides.
                                                        // The NPC then dashes with false and leaves
                                                        // afterimages.
                                                        LivingEntity npc = mobPatch.getOriginal();
                                                        ENBoomEntity.throwBoom( mobPatch.getOriginal(),-10,0.9F,-22.5f,true,1F);
                                                        ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,0,true,1.2F);
                                                        ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,22.5f,true,1F);
                                                        AbilityTags.dash(npc,1.5,10,false,5);
                                                        AbilityTags.AfterimageUtils.afterimage(5,2,npc);
                                                    })
                                        })
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsBlackstar.BLACKSTAR_CHOCKNWAVE,new AnimationParams()
                                                        .playSpeed(0.8F).transitionTime(0.2F))
                                                .addTimeEvent(new TimeEvent(0.2F,mobPatch->{
                                                    // BLACKSTAR_CHOCKNWAVE closes the chain with an aim
                                                    // and a dash of 1.5 at 0.2.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.5,18,true,5);
                                                }))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(700)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(6,14)
                                .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams()
                                        .playSpeed(0.8F).transitionTime(0.2F))
                                .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80)))
                                .addTimeEvent(new TimeEvent(0.5f,mobPatch -> {
                                    {
                                        // Mid-range root: distance 6 to 14, cooldown 700. It opens
                                        // directly with the three-boom shot rather than a
                                        // side-step, then chains BLOOD_DANCE_3B,
                                        // AGONY_RISING_EAGLE and a twelve-way volley.
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.lockFocus(mobPatch.getOriginal(),35);
                                    ENBoomEntity.throwBoom( mobPatch.getOriginal(),-10,0.9F,-22.5f,true,1F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,0f,true,1.2F);
                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,22.5f,true,1F);
                                    // npc can be declared again here because the braces above
                                    // ended the earlier declaration's scope; without those braces
                                    // this line would not compile.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    AbilityTags.dash(mobPatch.getOriginal(),1.5,10,false,5);
                                    AbilityTags.AfterimageUtils.afterimage(5,2,npc);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE_3B, new AnimationParams()
                                                .playSpeed(0.3F).transitionTime(0.8F))
                                        .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),40)))
                                        .addTimeEvent(new TimeEvent[]
                                                {new TimeEvent(0.5f,mobPatch -> {
                                                    // BLOOD_DANCE_3B starts at 0.3 speed with a 0.8
                                                    // transition and 40 ticks of immunity. At 0.5 the
                                                    // NPC teleports to distance 1 from the target and
                                                    // aims. At 0.6 play speed rises from 0.3 to 1.1, so
                                                    // the approach is slow and the strike fast.
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,1,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    {
                                                        LivingEntity npc = mobPatch.getOriginal();
                                                        LivingEntity target = mobPatch.getTarget();
                                                        if (target != null)
                                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                        }),
                                                    new TimeEvent(0.6f,mobPatch -> CEPatchUtils.setPlaySpeed(mobPatch,1.1f))  })
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsAgony.AGONY_RISING_EAGLE,new AnimationParams()
                                                        .playSpeed(1.0F))
                                                .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                                            // AGONY_RISING_EAGLE only aims and leaves a 1, 1
                                                            // afterimage at 0.1; the volley comes in the next
                                                            // step.
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            {
                                                                LivingEntity target = mobPatch.getTarget();
                                                                if (target != null)
                                                                    npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.AfterimageUtils.afterimage(1,1,npc);
                                                        })
                                                )
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .withinDistance(0,30)
                                                        .animationBehavior(AnimsNapoleon.NAPOLEON_WATERLOW_SHOOT,new AnimationParams()
                                                                .playSpeed(1.0F))
                                                        .addTimeEvent(new TimeEvent[] {
                                                                        new TimeEvent(0.2F, mobPatch -> {
                                                                            LivingEntity npc = mobPatch.getOriginal();
                                                                            LivingEntity target = mobPatch.getTarget();
                                                                            if (target != null)
                                                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                                                            // Twelve booms are thrown around a full circle.
                                                                            // angleStep is 360 / 12 = 30, so i from 0 to 11
                                                                            // gives yaw offsets 0, 30, ..., 330 and never
                                                                            // repeats 360. Changing directions alone keeps the
                                                                            // ring even; for example, 8 gives 45-degree steps.
                                                                            // These throws pass 50 as the first angle argument,
                                                                            // where the forward volleys pass -10 or -40.
                                                                            int directions = 12;
                                                                            float angleStep = 360f / directions;

                                                                            for (int i = 0; i < directions; i++) {
                                                                                float yawOffset = angleStep * i;
                                                                                ENBoomEntity.throwBoom( mobPatch.getOriginal(),50,0.9F,yawOffset,true,1.4f);
                                                                            }
                                                        }),
                                                                        new TimeEvent(0.6f,mobPatch -> {
                                                                            // At 0.6 a ring and a 6, 5 afterimage mark the end
                                                                            // of the volley; neither needs the target.
                                                                            LivingEntity npc = mobPatch.getOriginal();
                                                                            ECDashRingSpawner.dashring(npc,3,1,1,1,3,4,3);
                                                                            AbilityTags.AfterimageUtils.afterimage(6,5,npc);
                                                        })}))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(20).weight(14).maxCooldown(200)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .withinDistance(0,4)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams()
                                        .playSpeed(1.1f).transitionTime(0.2f))
                                .addExBehavior(mobPatch -> {
                                    // The only ordinary root without a health condition, so it can
                                    // run in both phases. Priority 20 and distance 0 to 4 suit a
                                    // target standing very close. It grants 20 ticks of immunity
                                    // and teleports with distance 1. Then, at 0.1, it aims and
                                    // dashes with 1.6 and false.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,1,0);
                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),1.6,10,false,5);
                                }))
                        ))

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7).weight(14).maxCooldown(400)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(2,8)
                                .animationBehavior(AnimationsX.BIPED_STEP_RIGHT, new AnimationParams()
                                        .playSpeed(1.1F))
                                .addExBehavior(mobPatch -> {
                                    // Step-right root with the same entry as the step-left root
                                    // except for the dash's last flag. Its chain differs: a
                                    // pole-blade air slash, then a blood-dance air slash that
                                    // teleports in.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                })
                                .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(npc,1.2,13,true,2,target,1.0,false);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(DawnDayAnimations.POLEBLADE_AIRSLASH, new AnimationParams()
                                                .playSpeed(0.8F).transitionTime(0.3F))
                                        .addTimeEvent(new TimeEvent(0.4f,mobPatch->{
                                            // At 0.4 of POLEBLADE_AIRSLASH the mob aims, locks
                                            // focus for 25 and dashes with 1.5 and true.
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            AbilityTags.lockFocus(mobPatch.getOriginal(),25);
                                            AbilityTags.dash(mobPatch.getOriginal(),1.5,10,true,5);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE_AIRSLASH,new AnimationParams()
                                                        .playSpeed(0.8F).transitionTime(0.5F))
                                                .addExBehavior(mobPatch -> {
                                                    // The ex-behavior teleports with 5 and then applies
                                                    // 30 ticks of immunity before aiming, so the
                                                    // immunity starts once the NPC has arrived.
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,5,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),30));
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                })
                                                .addTimeEvent(new TimeEvent(0.6f,mobPatch -> {
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    // This seven-argument dash passes the target and 1.0
                                                    // but no trailing flag, unlike the step dashes,
                                                    // which add true or false.
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.5,10,true,2, mobPatch.getTarget(),1.0);
                                                }))))))

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7).weight(14).maxCooldown(400)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)

                                .withinDistance(2,8)
                                .animationBehavior(AnimationsX.BIPED_STEP_RIGHT,new AnimationParams()
                                        .playSpeed(1.1F))
                                .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80)))
                                .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                    // This step-right root chains a step right, a step left and
                                    // then ORBIT_ATTACK_4, so the mob moves both ways before
                                    // closing in. The two step dashes pass the target with 1.0 and
                                    // opposite last flags.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(npc,1.2,13,true,2,target,1.0,false);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,30)
                                        .animationBehavior(AnimationsX.BIPED_STEP_LEFT,new AnimationParams()
                                                .playSpeed(1.1F))
                                        .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            AbilityTags.dash(npc,1.2,13,true,2,target,1.0,true);
                                        }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,30)
                                                .animationBehavior(AnimsOrbit.ORBIT_ATTACK_4,new AnimationParams()
                                                        .playSpeed(0.8F).transitionTime(0.5F))
                                                .addExBehavior(mobPatch -> {
                                                    // As in the air-slash root, the teleport with 5 and
                                                    // the blink sound come before the 30 ticks of
                                                    // immunity and the aim; this copy adds lockFocus 35.
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,5,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),30));
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(),35);
                                                })
                                                .addTimeEvent(new TimeEvent(0.5f,mobPatch -> {
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    // The closing dash passes 2.5 where the air-slash
                                                    // root passes 1.0, with the same 1.5, 10, true and 2
                                                    // before it.
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.5,10,true,2, mobPatch.getTarget(),2.5);
                                                }))))))


                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(8).weight(14).maxCooldown(700)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN)
                                .withinDistance(0,10)
                                .animationBehavior(DawnDayAnimations.QUICK_RUSH,new AnimationParams()
                                        .playSpeed(0.3f).transitionTime(0.5f).damageMultiplier(1))
                                .addExBehavior(mobPatch -> {
                                    // Grab-attack root: priority 8, cooldown 700, distance 0 to
                                    // 10. QUICK_RUSH starts at 0.3 speed with damageMultiplier 1.
                                    // Entry grants 160 ticks of immunity and 50 of
                                    // BYPASS_GUARD_EFFECT, shows the warning and plays two sounds
                                    // at volume 2.5 and 2 before aiming.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),160));
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),50));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));
                                            mobPatch.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                                    mobPatch.playSound(SoundEvents.f_11700_, 2F, 0.4F, 0.8F);
                                    {
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                })
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                    // At 0.1 focus is locked for 35, the warning particle is shown
                                    // a second time, and a short dash with 0.8 and false runs
                                    // while the rush is still slow.
                                    Mob npc = mobPatch.getOriginal();
                                    AbilityTags.lockFocus(npc,35);
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));
                                    AbilityTags.dash(mobPatch.getOriginal(),0.8,13,false,4);

                                }),
                                        new TimeEvent(0.5f,mobPatch -> {
                                            // At 0.5 play speed rises to 0.8, a ring spawns at the
                                            // NPC, and the real lunge dashes with 1.3 and true
                                            // toward the target with 3.0.
                                            CEPatchUtils.setPlaySpeed(mobPatch,0.8f);
                                            ECDashRingSpawner.dashring(mobPatch.getOriginal(),5,1,1,1,0,1,0);
                                            AbilityTags.dash(mobPatch.getOriginal(),1.3,13,true,5, mobPatch.getTarget(),3.0);

                                        }))
                                .addHitEvent(new HitEvent((mobPatch, hitEntity) -> {
                                        // Fires when the rush hits an entity; anything that is not
                                        // a LivingEntity is ignored.
                                        // ExecutionHandler.entityForceExecute decides the outcome
                                        // first. The amplifier-4 effect for 40 ticks is then
                                        // applied only if the target passes m_6084_, so a target
                                        // that fails that check receives nothing. The three false
                                        // flags are the extra MobEffectInstance options.
                                        LivingEntity attacker = mobPatch.getOriginal();

                                        if (!(hitEntity instanceof LivingEntity target)) return;
                                    boolean executionSuccess = ExecutionHandler.entityForceExecute(attacker, target, false);
                                    if (target.m_6084_()) {
                                        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4,false,false,false));
                                    }
                                    // On success the attacker is frozen for 40 and the target is
                                    // pulled to a point in front of it and frozen for the same 40,
                                    // so both hold still together. On failure the mob instead
                                    // switches to POLEBLADE_AUTO1 with a transition time of -0.4.
                                    if (executionSuccess){
                                        //锁定并停滞
                                        AbilityTags.freezeInPlace(attacker,40);
                                        teleportInFrontOf(attacker, target);
                                    }else{
                                        mobPatch.playAnimationSynchronized(DawnDayAnimations.POLEBLADE_AUTO1, -0.4F);
                                        }
                                })))
                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(10000).weight(9999999).maxCooldown(0)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()

                                .custom(NextPhase())
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams()
                                        .playSpeed(1.1f).transitionTime(0.2f))
                                .addExBehavior(mobPatch -> mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 20)))
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                    // Priority 10000, weight 9999999 and cooldown 0 put this root
                                    // above every other one here whenever NextPhase() returns
                                    // true, which happens once per cycle as the boss drops to 55%
                                    // health or lower. The entry step-back grants 20 ticks of
                                    // immunity and dashes with false to open space before the
                                    // phase speech.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(npc, 1.6, 10, false, 5);
                        }))
                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE, new AnimationParams()
                                        .playSpeed(1).transitionTime(0.2f))
                                .addExBehavior(mobPatch -> {
                                    // BLOOD_DANCE aims at the target, locks focus for 120 and
                                    // grants 160 ticks of stun immunity, the longest lock and one
                                    // of the two longest immunity values in the file. Message key
                                    // msg1 is shown at the start with its numeric display
                                    // arguments.
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();

                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                        AbilityTags.lockFocus(mobPatch.getOriginal(),120);
                                        HudMessageManager.showMessageKey("chat.essence.enlightened_one.msg1",3,5,60,0,0,0xFFFFFF);
                                        mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 160));
                                })
                                .addTimeEvent(new TimeEvent(2.6F, mobPatch -> {
                                    // msg2 appears at time 2.6, late in BLOOD_DANCE, with a
                                    // different set of display arguments from msg1.
                                    HudMessageManager.showMessageKey("chat.essence.enlightened_one.msg2",0,0,50,8,8,0xFFD700);
                                    LivingEntity npc = mobPatch.getOriginal();
                                    // m_20049_ is called with "phase2_enlighten" at the same
                                    // moment as msg2; nothing in this file reads that string back.
                                    // The CIRCLE block line that follows uses 6 as its first
                                    // number.
                                    npc.m_20049_("phase2_enlighten");
                                    AbilityTags.MobBlockHandler.startBlockLines(npc,AbilityTags.MobBlockHandler.SkillShape.CIRCLE,6,1, 1,0.1, 0.3, 0);

                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,4)
                                        .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams()
                                                .playSpeed(1.1f).transitionTime(0.2f))
                                        .addExBehavior(mobPatch -> {
                                            // After the speech the chain ends with the same
                                            // close-range step-back, teleport and dash used by the
                                            // standalone evade root, gated here to distance 0 to
                                            // 4.
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                                            AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,1,0);
                                            mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                        })
                                        .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                            AbilityTags.dash(mobPatch.getOriginal(),1.6,10,false,5);
                                        }))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(7).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(2,8)
                                .animationBehavior(AnimationsX.BIPED_STEP_LEFT, new AnimationParams()
                                        .playSpeed(1.1F))
                                .addExBehavior(mobPatch -> {
                                    // First of the roots gated LESS_RATIO_CONTAIN 0.55, so it is
                                    // picked only once the boss is at or below that ratio. It uses
                                    // the same step-left opener as in the first phase and grants
                                    // 80 ticks of immunity.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),80));
                                })
                                .addTimeEvent(new TimeEvent(0.1F,mobPatch -> {
                                    // At 0.1 a CE6 original summons a clone with 5, 180, 1 and 6
                                    // before aiming; an original of any other type skips the clone
                                    // and still aims and dashes.
                                    if (mobPatch.getOriginal() instanceof CE6 ce6)
                                        ce6.summonClone(mobPatch.getTarget(),5,180,1,6);

                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(npc,1.2,13,true,2,target,1.0,true);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimsNapoleon.NAPOLEON_SHOOT_3, new AnimationParams()
                                                .playSpeed(0.8F).transitionTime(0.2F))
                                        .addTimeEvent(new TimeEvent[] {
                                                new TimeEvent(0.1F,mobPatch -> {
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    // The second-phase shot keeps lockFocus 55 at 0.1,
                                                    // the same as its first-phase counterpart.
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(),55);
                                                }),
                                                new TimeEvent(0.5f,mobPatch -> {
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    // These throws add 15 and 1 after the strength
                                                    // argument, an eight-argument form that none of the
                                                    // first-phase throws use.
                                                    ENBoomEntity.throwBoom( mobPatch.getOriginal(),-10,0.9F,-22.5f,true,1F, 15F, 1);
                                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,0f,true,1.2F, 15F, 1);
                                                    ENBoomEntity.throwBoom(mobPatch.getOriginal(),-10,0.9F,22.5f,true,1F, 15F, 1);
                                                    AbilityTags.dash(npc,1.5,10,false,5);
                                                    AbilityTags.AfterimageUtils.afterimage(5,2,npc);
                                                })
                                        })
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0, 30)
                                                .animationBehavior(DawnDayAnimations.GROUNDSLAM, new AnimationParams()
                                                        .playSpeed(0.6F).transitionTime(0.2F))
                                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                                    // At 0.1 of GROUNDSLAM, played at 0.6 speed, the NPC
                                                    // aims and locks focus for 55. summonSizeBlock then
                                                    // runs with 0, 0, 1.7, 4, 3, 3, the target, 40 and
                                                    // 0.9, followed by a CIRCLE block line with 2 in its
                                                    // last position.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    LivingEntity target = mobPatch.getTarget();
                                                    if (target != null)
                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    AbilityTags.lockFocus(mobPatch.getOriginal(), 55);
                                                    SummonedSizeBlockEntity.summonSizeBlock(npc,0,0,1.7,4,3,3,target,40,0.9);

                                                    AbilityTags.MobBlockHandler.startBlockLines(npc, AbilityTags.MobBlockHandler.SkillShape.CIRCLE,6,1, 1, 0.1, 0.3, 2); //阻挡

                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .animationBehavior(DawnDayAnimations.NIGHTINGALE_DASH, new AnimationParams()
                                                                .playSpeed(1).transitionTime(0.1f))
                                                        .addTimeEvent(new TimeEvent(0.1f, mobPatch->{
                                                            // No withinDistance is set for this last step,
                                                            // unlike the earlier steps of the chain. At 0.1 it
                                                            // grants 50 ticks each of guard bypass and stun
                                                            // immunity, shows the warning and plays the same two
                                                            // sounds as the quick rush.
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();
                                                            if (target != null)
                                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),50));
                                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 50));
                                                            CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));
                                                            mobPatch.playSound(SoundEvents.f_11699_, 2.5F, 0.4F, 0.8F);
                                                            mobPatch.playSound(SoundEvents.f_11700_, 2F, 0.4F, 0.8F);
                                                        })))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0,8)
                                .animationBehavior(EFNLanceAnimations.NF_MEEN_CHARGE2, new AnimationParams()
                                        .playSpeed(0.3F))
                                .addExBehavior(mobPatch -> {
                                    // Second-phase version of the charge: distance 0 to 8,
                                    // cooldown 300, priority 6. Entry matches the first-phase
                                    // charge with 120 ticks of immunity, an aim and a dash with
                                    // false and 30.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),120));

                                    {
                                        LivingEntity npc = mobPatch.getOriginal();
                                        LivingEntity target = mobPatch.getTarget();
                                        if (target != null)
                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    }
                                    AbilityTags.dash(mobPatch.getOriginal(),1.8,15,false,30);
                                })
                                .addTimeEvent(new TimeEvent(0.25f,mobPatch -> {
                                    // The time events are listed as 0.25, 0.5, 0.3 and 0.45, not
                                    // sorted; each TimeEvent carries its own time point. Two
                                    // clones are summoned with 8, 2 and 4, one with 135 at 0.25
                                    // and one with -135 at 0.5.
                                    if (mobPatch.getOriginal() instanceof CE6 ce6)
                                        ce6.summonClone(mobPatch.getTarget(),8,135,2,4);
                                }),new TimeEvent(0.5f,mobPatch -> {
                                    if (mobPatch.getOriginal() instanceof CE6 ce6)
                                        ce6.summonClone(mobPatch.getTarget(),8,-135,2,4);
                                }),
                                        new TimeEvent(0.3f,mobPatch -> {
                                    // At 0.3 play speed rises to 0.9 and the lunge dashes with
                                    // 2.5, as in the first-phase charge, but here it falls between
                                    // the two clone summons.
                                    CEPatchUtils.setPlaySpeed(mobPatch,0.9F);
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),2.5,15,true,15);
                                    ECDashRingSpawner.dashring(npc,3,0,0,0,0,4,4);
                                }),
                                        new TimeEvent(0.45f,mobPatch -> {
                                            // The afterimage at 0.45 passes 7 and 2, where the
                                            // first-phase charge passes 4 and 3.
                                            LivingEntity npc = mobPatch.getOriginal();
                                            AbilityTags.AfterimageUtils.afterimage(7,2,npc);
                                        })
                                ))

                )
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0, 8)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams()
                                        .playSpeed(1.1f).transitionTime(0.2f))
                                .addExBehavior(mobPatch -> {
                                    // Second-phase step-back root, distance 0 to 8, health at or
                                    // below 55%. Its entry matches the standalone evade: 20 ticks
                                    // of immunity, a teleport with distance 1 and the blink sound,
                                    // then an aim and a dash with false at 0.1.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,1,0);
                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),1.6,10,false,5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(WingStanceAnims.WINGSTANCE_ATTACK_3, new AnimationParams()
                                                .playSpeed(0.9F))
                                        .addExBehavior(mobPatch -> {
                                            // WINGSTANCE_ATTACK_3 plays at 0.9 speed with 40 ticks
                                            // of immunity and an aim on entry. Its events are
                                            // listed as 1.2, 0.4 and 0.2, not sorted.
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),40));
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                        })
                                        .addTimeEvent(new TimeEvent[]{
                                                        new TimeEvent(1.2f,mobPatch -> {
                                                        // At 1.2 a clone is summoned with 8, -160, 4 and 4,
                                                        // and play speed drops to 0.5, slowing the rest of
                                                        // the animation.
                                                        if (mobPatch.getOriginal() instanceof CE6 ce6)
                                                                ce6.summonClone(mobPatch.getTarget(),8,-160,4,4);
                                                            CEPatchUtils.setPlaySpeed(mobPatch,0.5F);
                                                    }),
                                        new TimeEvent(0.4f,mobPatch -> {
                                                // At 0.4 a clone is summoned with 8, 20, 3 and 2;
                                                // the cast check means only a CE6 original summons
                                                // it.
                                                if (mobPatch.getOriginal() instanceof CE6 ce6)
                                                    ce6.summonClone(mobPatch.getTarget(),8,20,3,2);
                                            }),
                                                        new TimeEvent(0.2f,mobPatch -> {
                                                    // At 0.2 the NPC dashes with 1.8 and true, leaves a
                                                    // 3, 4 afterimage and spawns a ring.
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    AbilityTags.dash(mobPatch.getOriginal(),1.8,15,true,5);
                                                            AbilityTags.AfterimageUtils.afterimage(3,4,npc);
                                                            ECDashRingSpawner.dashring(npc,3,0,0,0,0,4,4);
                                                    })}))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(6).weight(14).maxCooldown(300)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                .withinDistance(0, 8)
                                .animationBehavior(AnimationsX.BIPED_STEP_BACKWARD,new AnimationParams()
                                        .playSpeed(1.1f).transitionTime(0.2f))
                                .addExBehavior(mobPatch -> {
                                    // Lightning root entry, identical to the step-back root above
                                    // it: 20 ticks of immunity, a teleport with distance 1, then
                                    // an aim and a dash at 0.1.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,1,0);
                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                })
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {
                                    LivingEntity npc = mobPatch.getOriginal();
                                    LivingEntity target = mobPatch.getTarget();
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                    AbilityTags.dash(mobPatch.getOriginal(),1.6,10,false,5);
                                }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0, 30)
                                        .animationBehavior(AnimationsX.WRATHFUL_LIGHTING, new AnimationParams()
                                                .playSpeed(0.9F).transitionTime(0.2f))
                                        .addExBehavior(mobPatch -> {
                                            // WRATHFUL_LIGHTING plays at 0.9 speed with 40 ticks
                                            // of immunity and an aim on entry.
                                            mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),40));
                                            LivingEntity npc = mobPatch.getOriginal();
                                            LivingEntity target = mobPatch.getTarget();
                                            if (target != null)
                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                        }).addTimeEvent(
                                                new TimeEvent(0.3f,mobPatch -> {
                                                // At 0.3 BLightning is called with the NPC, 2.0, the
                                                // current target and two zeros. The sky-dive call at
                                                // the end of the ultimate passes the NPC itself in
                                                // the target position with 0.45.
                                                LightningAttackHelper.BLightning(mobPatch.getOriginal(), 2.0F, mobPatch.getTarget(), 0, 0);
                                                }))
                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                .withinDistance(0,35)
                                                .animationBehavior(AnimsAgony.AGONY_RIPPING_FANGS,new AnimationParams()
                                                        .playSpeed(1.0F))
                                                .addTimeEvent(new TimeEvent[]{
                                                        new TimeEvent(0.1f,mobPatch -> {
                                                            // The third copy of the fangs finisher; keep it in
                                                            // step with the other two.
                                                            AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),false,15,0);
                                                            mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                            {
                                                                LivingEntity npc = mobPatch.getOriginal();
                                                                LivingEntity target = mobPatch.getTarget();
                                                                if (target != null)
                                                                    npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                            }
                                                            AbilityTags.lockFocus(mobPatch.getOriginal(),25);
                                                        }),
                                                        new TimeEvent(0.4F,mobPatch -> {
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            AbilityTags.MobBlockHandler.startBlockLines(npc,AbilityTags.MobBlockHandler.SkillShape.LINE, 12,3, 1,0.1, 0.2, 0); //阻挡
                                                        })})))))

                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                                .priority(120).weight(14).maxCooldown(1100)
                                .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                                .health(0.55F, HealthCheck.Comparator.LESS_RATIO_CONTAIN)
                                                .withinDistance(0,14)
                                                .animationBehavior(DawnDayAnimations.GROUNDSLAM,new AnimationParams()
                                                        .playSpeed(0.2F).transitionTime(0.2F))
                                                .addExBehavior(mobPatch -> {
                                                    // Second-phase ultimate: priority 120, cooldown
                                                    // 1100, distance 0 to 14, and the longest chain in
                                                    // the file. Entry teleports with true and 12, grants
                                                    // only 20 ticks of immunity and slows GROUNDSLAM to
                                                    // 0.2. It also passes "light" to m_20049_; the 0.8
                                                    // event passes the same string to m_20137_, so the
                                                    // two calls bracket the charge-up.
                                                    AbilityTags.teleport(mobPatch.getOriginal(),mobPatch.getTarget(),true,12,0);
                                                    mobPatch.playSound(SoundEvents.f_11852_, 2, 1,1.5F);
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),20));
                                                    // setPlaySpeed 0.2 repeats the AnimationParams speed
                                                    // and is set again at 0.1, so the slam stays at 0.2
                                                    // until the 0.8 event raises it.
                                                    CEPatchUtils.setPlaySpeed(mobPatch,0.2f);
                                                    mobPatch.getOriginal().m_20049_("light");
                                                })
                                .addTimeEvent(new TimeEvent(0.1f,mobPatch -> {CEPatchUtils.setPlaySpeed(mobPatch,0.2f);
                                                   LivingEntity npc = mobPatch.getOriginal();
                                                   LivingEntity target = mobPatch.getTarget();

                                                   // ThreadLocalRandom.current() is fetched on each
                                                   // call, so each cast draws a new base angle without
                                                   // sharing a Random instance between threads.
                                                   ThreadLocalRandom random = ThreadLocalRandom.current();
                                                   double distance = 10;

                                                   // 随机基础角度（0° ~ 360°）
                                                   double baseAngle = random.nextDouble(0, 2 * Math.PI);

                                                   // Three points 10 away, 120 degrees apart, are
                                                   // rounded to whole numbers. For baseAngle 0 they are
                                                   // (10, 0), (-5, 9) and (-5, -9): cos(2π/3)·10 is
                                                   // about -5, and sin(2π/3)·10 is about 8.66, which
                                                   // rounds to 9. Rounding can shift each coordinate by
                                                   // up to 0.5, so the triangle is only roughly
                                                   // equilateral.
                                                   int x1 = (int) Math.round(Math.cos(baseAngle) * distance);
                                                   int z1 = (int) Math.round(Math.sin(baseAngle) * distance);

                                                   int x2 = (int) Math.round(Math.cos(baseAngle + 2 * Math.PI / 3) * distance);
                                                   int z2 = (int) Math.round(Math.sin(baseAngle + 2 * Math.PI / 3) * distance);

                                                   int x3 = (int) Math.round(Math.cos(baseAngle + 4 * Math.PI / 3) * distance);
                                                   int z3 = (int) Math.round(Math.sin(baseAngle + 4 * Math.PI / 3) * distance);

                                                   // 调用三个方块法术
                                                   SummonedSizeBlockEntity.summonSizeBlock(npc, x1, z1, 5, 4, 3, 2.7, target, 40,1.1);
                                                   // The three summonSizeBlock calls differ only in
                                                   // their position and their sixth argument, 2.7, 4.0
                                                   // and 4.8; they share 5, 4, 3, the target, 40 and
                                                   // 1.1.
                                                   SummonedSizeBlockEntity.summonSizeBlock(npc, x2, z2, 5, 4, 3, 4.0, target, 40,1.1);
                                                   SummonedSizeBlockEntity.summonSizeBlock(npc, x3, z3, 5, 4, 3, 4.8, target, 40,1.1);
                                               }),
                                       new TimeEvent(0.4f,mobPatch -> {}),
                                               new TimeEvent(0.8f,mobPatch -> {
                                                   // At 0.8 play speed returns to 0.9 for the slam, a
                                                   // CIRCLE block line opens with 0.4 in its last
                                                   // position, and the "light" string passed at entry
                                                   // is handed to m_20137_.
                                                   CEPatchUtils.setPlaySpeed(mobPatch,0.9f);
                                AbilityTags.MobBlockHandler.startBlockLines(mobPatch.getOriginal(), AbilityTags.MobBlockHandler.SkillShape.CIRCLE,5,1, 1,0.1, 0.3, 0.4); //阻挡
                                mobPatch.getOriginal().m_20137_("light");
                                LivingEntity npc = mobPatch.getOriginal();
                                // The ring is spawned only when the level is a ServerLevel. On any
                                // other level it is skipped, while the speed change, block line
                                // and m_20137_ call above still run. y is raised 0.1 above the
                                // NPC's m_20186_ value.
                                Level world = npc.m_9236_();
                                double x = npc.m_20185_();
                                double y = npc.m_20186_()+0.1;
                                double z = npc.m_20189_();
                                if (world instanceof ServerLevel serverLevel)
                                    ECDashRingSpawner.dashringAt(
                                            serverLevel,           // 必须是 ServerLevel
                                            x, y, z,            // 目标位置
                                            new Vec3(0, 1, 0),
                                            45F,
                                            1f,
                                            1f,
                                            1f,
                                            10,
                                            1,
                                            0,
                                            1
                                    );
                                               }))
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .withinDistance(0,60)
                                                .animationBehavior(AnimsAgony.AGONY_RISING_EAGLE,new AnimationParams()
                                                        .playSpeed(1f).transitionTime(0.3F))
                                                .addExBehavior(mobPatch -> {
                                                    // AGONY_RISING_EAGLE widens the allowed distance to
                                                    // 0 to 60 and grants 40 ticks of immunity. This is
                                                    // the only teleport in the file that takes just a
                                                    // distance, 7.0, with no target argument.
                                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(),40));
                                                    AbilityTags.teleport(mobPatch.getOriginal(),7.0);
                                                    {
                                                        LivingEntity npc = mobPatch.getOriginal();
                                                        LivingEntity target = mobPatch.getTarget();
                                                        if (target != null)
                                                            npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                    }
                                                })
                                                .addTimeEvent(new TimeEvent(0.4f,mobPatch -> {
                                                    LivingEntity npc = mobPatch.getOriginal();
                                                    // At 0.4 freezeInPlace is called with 80 and true;
                                                    // it is the only freeze here with that extra flag,
                                                    // and it holds the NPC before the blood-dance steps.
                                                    AbilityTags.freezeInPlace(npc,80,true);
                                                }))
                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE_1,new AnimationParams()
                                                                .playSpeed(1f).transitionTime(0.7F))
                                                        .addExBehavior(mobPatch -> {
                                                            LivingEntity npc = mobPatch.getOriginal();
                                                            LivingEntity target = mobPatch.getTarget();
                                                            // Each of the three blood-dance steps dashes toward
                                                            // the target with 0d, aims, and spawns three rings
                                                            // on a ServerLevel. Dash strength climbs through
                                                            // 1.7, 2.4 and 5.6, while the ring call's ninth
                                                            // argument drops through 28, 20 and 14. No
                                                            // withinDistance is set on these steps.
                                                            AbilityTags.dash(mobPatch.getOriginal(),1.7,8,false,5,target,0d,true);
                                    if (target != null)
                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                    // Only this first step grants BYPASS_GUARD_EFFECT, for 100
                                    // ticks, and shows the warning. It sits after the dash and aim
                                    // and before the rings.
                                    mobPatch.getOriginal().m_7292_(new MobEffectInstance(CEMobEffects.BYPASS_GUARD_EFFECT.get(),100));
                                    CEParticleUtils.spawnWarningParticle(CEParticles.BYPASS_GUARD_WARNING.get(),mobPatch.getTarget(),new Vec3(0,1.25,0));
                                                            // Ring spawning is skipped off a ServerLevel; the
                                                            // dash, aim, effect and warning above run either
                                                            // way. The first ring uses axis (0, 1, 0) with 30,
                                                            // the other two tilt to ±0.3 on x with 20.
                                                            if (npc.m_9236_() instanceof ServerLevel serverLevel) {
                                                                ECDashRingSpawner.dashringAt(
                                                                        serverLevel, npc, 0.1,
                                                                        new Vec3(0, 1, 0),
                                                                        30.0F, 1f, 1f, 0.0f, 28, 1, 0, 1
                                                                );

                                                                ECDashRingSpawner.dashringAt(
                                                                        serverLevel, npc, 0.1,
                                                                        new Vec3(0.3, 1, 0),
                                                                        20.0F, 1f, 1f, 0.0f, 28, 1, 0, 1
                                                                );

                                                                ECDashRingSpawner.dashringAt(
                                                                        serverLevel, npc, 0.1,
                                                                        new Vec3(-0.3, 1, 0),
                                                                        20.0F, 1f, 1f, 0.0f, 28, 1, 0, 1
                                                                );
                                                            }
                                                        })
                                                        .addTimeEvent(new TimeEvent(1,mobPatch -> {
                                                            // The whoosh plays at time 1 here, 0.5 in the second
                                                            // step and 0.3 in the third, matching each step's
                                                            // shorter timing.
                                                            mobPatch.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3f,0.7F,0.8F);
                                                        }))
                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                .animationBehavior(DawnDayAnimations.BLOOD_DANCE_2,new AnimationParams()
                                                                        .playSpeed(1f).transitionTime(0.3F))
                                                                .addExBehavior(mobPatch -> {
                                                                    // The second step repeats the first step's ring
                                                                    // layout with 20 in place of 28, and dashes with
                                                                    // 2.4, 5 and 4.
                                                                    LivingEntity npc = mobPatch.getOriginal();
                                                                    LivingEntity target = mobPatch.getTarget();
                                                                    AbilityTags.dash(mobPatch.getOriginal(),2.4,5,false,4,target,0d,true);
                                                                    if (target != null)
                                                                        npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                                                                    if (npc.m_9236_() instanceof ServerLevel serverLevel) {
                                                                        ECDashRingSpawner.dashringAt(
                                                                                serverLevel, npc, 0.1,
                                                                                new Vec3(0, 1, 0),
                                                                                30.0F, 1f, 1f, 0.0f, 20, 1, 0, 1
                                                                        );

                                                                        ECDashRingSpawner.dashringAt(
                                                                                serverLevel, npc, 0.1,
                                                                                new Vec3(0.3, 1, 0),
                                                                                20.0F, 1f, 1f, 0.0f, 20, 1, 0, 1
                                                                        );

                                                                        ECDashRingSpawner.dashringAt(
                                                                                serverLevel, npc, 0.1,
                                                                                new Vec3(-0.3, 1, 0),
                                                                                20.0F, 1f, 1f, 0.0f, 20, 1, 0, 1
                                                                        );
                                                                    }
                                                                })
                                                                .addTimeEvent(new TimeEvent(0.5f,mobPatch -> {
                                                                    mobPatch.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3f,0.7F,0.8F);
                                                                }))
                                                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                        .animationBehavior(DawnDayAnimations.BLOOD_DANCE_3,new AnimationParams()
                                                                                .playSpeed(1f))
                                                                        .addExBehavior(mobPatch -> {
                                                                            // The third step passes false as the dash's last
                                                                            // flag where the first two pass true. All three of
                                                                            // its ring axes tilt forward on x, at 1.2, 1 and
                                                                            // 1.4.
                                                                            LivingEntity npc = mobPatch.getOriginal();
                                                                            LivingEntity target = mobPatch.getTarget();
                                                                            AbilityTags.dash(mobPatch.getOriginal(),5.6,4,false,4,target,0d,false);
                                                                            if (target != null)
                                                                                npc.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                                                                            if (npc.m_9236_() instanceof ServerLevel serverLevel) {
                                                                                ECDashRingSpawner.dashringAt(
                                                                                        serverLevel, npc, 0.1,
                                                                                        new Vec3(1.2, 1, 0),
                                                                                        30.0F, 1f, 1f, 0.0f, 14, 1, 0, 1
                                                                                );

                                                                                ECDashRingSpawner.dashringAt(
                                                                                        serverLevel, npc, 0.1,
                                                                                        new Vec3(1, 1, 0),
                                                                                        20.0F, 1f, 1f, 0.0f, 14, 1, 0, 1
                                                                                );

                                                                                ECDashRingSpawner.dashringAt(
                                                                                        serverLevel, npc, 0.1,
                                                                                        new Vec3(1.4, 1, 0),
                                                                                        20.0F, 1f, 1f, 0.0f, 14, 1, 0, 1
                                                                                );
                                                                            }
                                                                        })
                                                                        .addTimeEvent(new TimeEvent(0.3f,mobPatch -> {
                                                                            mobPatch.playSound(EpicFightSounds.WHOOSH_SHARP.get(), 3f,0.7F,0.8F);
                                                                        }))
                                                                        .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                                                                .animationBehavior(AnimsAgony.AGONY_SKY_DIVE,new AnimationParams()
                                                                                        .playSpeed(0.07f).transitionTime(1.8F))
                                                                                .addTimeEvent(new TimeEvent(1.3F,mobPatch -> {
                                                                                    // AGONY_SKY_DIVE plays at 0.07 speed with a 1.8
                                                                                    // transition, almost frozen, until 1.3. At that
                                                                                    // point teleport receives the string "floor", play
                                                                                    // speed resets to 1.0 and lightning strikes with the
                                                                                    // NPC itself as the target argument.
                                                                                    AbilityTags.teleport(mobPatch.getOriginal(),"floor");
                                                                                    {
                                                                                        CEPatchUtils.setPlaySpeed(mobPatch,1.0f);
                                //闪电
                                                                                        LightningAttackHelper.BLightning(mobPatch.getOriginal(), 0.45F, mobPatch.getOriginal(), 0.0D, 0.0D);
                                                                                    }
                                                                                })))))))))
                .newBehaviorRoot(CECombatBehaviors.BehaviorRoot.builder()
                        .priority(1).weight(6).maxCooldown(200).cooldown(100)
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN).stopByStun(4)
                                .withinDistance(0,10)
                                .interruptedByTime(2,4)
                                .wander(80,0,1)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .canInterruptParent(true)
                                        .attackLevel(1,2)
                                        .animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD,0.0F)
                                ))
                        .addFirstBehavior(CECombatBehaviors.Behavior.builder()
                                .health(0.55F, HealthCheck.Comparator.GREATER_RATIO_CONTAIN).stopByStun(4)
                                .withinDistance(0,10)
                                .interruptedByTime(2,4)
                                .wander(80,0,-1)
                                .addNextBehavior(CECombatBehaviors.Behavior.builder()
                                        .canInterruptParent(true)
                                        .attackLevel(1,2)
                                        .animationBehavior(AnimationsX.BIPED_ROLL_BACKWARD,0.0F)
                                ))


        );
    }







    /**
     * Sets the entity's vertical speed to 0.5 + 0.05·increaseY, keeping the horizontal components
     * from m_20184_, then sets f_19812_ to true. For increaseY 4 the speed is 0.5 + 0.2 = 0.7;
     * increaseY -10 gives 0. A null entity is ignored.
     */
    public static void upper(Entity entity, double increaseY){
        if (entity != null) {
            double verticalSpeed = 0.5 + increaseY*0.05;
            // Only x and z are read from the current motion. y is overwritten, not added to, so an
            // entity that is already falling gets exactly verticalSpeed.
            Vec3 motion = entity.m_20184_();
            entity.m_20334_(motion.f_82479_, verticalSpeed, motion.f_82481_);
            entity.f_19812_ = true;

        }
    }

    /**
     * Builds the custom predicate for the transition root. It returns true at most once per cycle
     * and records that in the boss's persistent data, so the check itself uses up the trigger: any
     * evaluation that returns true counts as entering phase two, whether or not the root then
     * runs. A patch that is not a CE6Patch always gets false.
     */
    private static Function<MobPatch<?>,Boolean> NextPhase(){
        return mobPatch -> {
            if (mobPatch instanceof CE6Patch ce6Patch) {
                LivingEntity boss = ce6Patch.getOriginal();

                // A missing boss, or one failing m_6084_, never triggers and leaves the stored
                // data untouched.
                if (boss == null || !boss.m_6084_()) return false;

                double currentHp = boss.m_21223_();
                double maxHp = boss.m_21233_();

                // A max health of zero or less would make the ratio meaningless or divide by zero,
                // so the predicate returns false first.
                if (maxHp <= 0) return false;

                // For 200 of 400 health the ratio is 0.5, inside the trigger band of 0.55 or less;
                // for 380 of 400 it is 0.95, inside the reset band of 0.90 or more.
                double hpPercentage = currentHp / maxHp;

                // The keys live in the entity's getPersistentData() tag, so the phase state
                // belongs to each boss rather than to this class, and every CE6 tracks its own
                // cycle.
                CompoundTag data = boss.getPersistentData();
                String KEY_PHASE2 = "ce6_phase2_used";
                String KEY_PHASE2_TIME = "ce6_phase2_time";
                String KEY_PHASE2_SECOND_USED = "ce6_phase2_second_used";

                // 1. “解锁/重置”逻辑：
                //    CE6 被治疗到 ≥90%HP 后，才允许再次进入二阶段。
                if (hpPercentage >= 0.90) {
                    // Between 0.55 and 0.90 neither branch runs, so the flag keeps its value. The
                    // reset and trigger bands do not overlap, so one call never both clears and
                    // sets the flag.
                    data.m_128379_(KEY_PHASE2, false);
                    data.m_128473_(KEY_PHASE2_TIME);
                    data.m_128379_(KEY_PHASE2_SECOND_USED, false);
                }

                // 2. “进入二阶段”触发：
                //    血量降到 ≤55% 且本轮尚未触发时进入二阶段。
                if (hpPercentage <= 0.55) {
                    // The game time is read before the flag check but stored under KEY_PHASE2_TIME
                    // only when the trigger fires; calls that find the flag already set discard
                    // it.
                    long currentTime = boss.m_9236_().m_46467_();

                    // 在当前“阶段”里还没触发过，就允许这次进入
                    if (!data.m_128471_(KEY_PHASE2)) {
                        // A boss that has never stored KEY_PHASE2 reads as unset, so it triggers
                        // on its first drop to 55% or lower. The time written alongside is kept
                        // until the next reset removes it.
                        data.m_128379_(KEY_PHASE2, true);
                        data.m_128356_(KEY_PHASE2_TIME, currentTime);
                        return true;
                    }
                }
            }
            // Reached for any patch that is not a CE6Patch, for ratios above 0.55, and for repeat
            // calls within the same cycle.
            return false;
        };
    }




    /**
     * Builds a predicate that is true only when AbilityTags reports combo 1 for the entity and the
     * patch has a target. With combo 1 but no target it writes combo 0 before returning false, so
     * a leftover combo is cleared the first time it is checked without a target. Any other combo
     * value is left as it is and returns false.
     */
    private static  Function<MobPatch<?>,Boolean> ComboCheck(){
        return mobPatch -> {

            LivingEntity entity = mobPatch.getOriginal();
            if (entity == null){
                return false;
            }
            if (AbilityTags.getCombo(entity)==1){
                if (mobPatch.getTarget() == null) {
                    AbilityTags.setCombo(entity,0);
                    return false;
                }

                return  true;
            }

            return false;
        };
    }
    /**
     * Moves target to a point 2 ahead of the attacker's eyes along its look direction, lowered by
     * the target's m_20206_ height divided by 1.1, then aims the target's eyes at the attacker's
     * eyes and freezes it for 40. It does nothing off a ServerLevel. Example: eyes at y 65.6
     * looking level and a target height of 1.8 give destY 65.6 - 1.636 ≈ 63.96. A downward look
     * lowers the point further.
     */
    private static void teleportInFrontOf(LivingEntity attacker, LivingEntity target) {
        if (!(attacker.m_9236_() instanceof ServerLevel serverLevel)) return;

        Vec3 eyePos = attacker.m_146892_();
        Vec3 lookDir = attacker.m_20154_();

        // 目标传送点：攻击者前方 2 格位置
        Vec3 destination = eyePos.m_82549_(lookDir.m_82490_(2.0));

        // 落点高度：按目标身高下移
        double destY = destination.f_82480_ - (target.m_20206_() / 1.1);

        // A ServerPlayer is moved with m_8999_ using the level and its own current rotation from
        // m_146908_ and m_146909_; any other entity uses m_6021_ with position only. The aim is
        // applied after the move, so it is taken from the new spot.
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_8999_(serverLevel, destination.f_82479_, destY, destination.f_82481_, target.m_146908_(), target.m_146909_());
        } else {
            target.m_6021_(destination.f_82479_, destY, destination.f_82481_); // fallback
        }

        // 朝向攻击者
        target.m_7618_(EntityAnchorArgument.Anchor.EYES, attacker.m_146892_());

        // The target's 40 freeze matches the attacker's 40 in the quick-rush hit event, so both
        // are held for the same span.
        AbilityTags.freezeInPlace(target, 40);
    }

    /**
     * Builds a hurt handler of the same shape as setNoBehaviorHurt's argument. It returns BLOCKED
     * with 0 only when the damage carries neither GUARD_PUNCTURE nor UNBLOCKALBE and the entity
     * state level is 1 or 2; otherwise the given attackResult passes through. Before blocking it
     * plays the guard-hit sound and spawns a HIT_BLUNT particle in front of the mob's eyes, aimed
     * at damageSource.m_7640_(), or at m_7639_() when that is null.
     */
    @NotNull
    private static TriFunction<MobPatch<?>, DamageSource, AttackResult, AttackResult> onLongswordSkillBlocked() {
        return (mobPatch, damageSource, attackResult) -> {
            // A state level of 0 or 3 lets the hit through even when neither tag is present, and
            // either tag lets it through at any level.
            if (!damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE) && !damageSource.m_269533_(EpicFightDamageTypeTags.UNBLOCKALBE) && mobPatch.getEntityState().getLevel() >= 1 && mobPatch.getEntityState().getLevel() <= 2) {
                // In the block branch the patch must be a CEHumanoidPatch and the level a
                // ServerLevel; if either cast fails, a ClassCastException is thrown before any
                // result is returned.
                CEHumanoidPatch ceHumanoidPatch = (CEHumanoidPatch) mobPatch;
                ceHumanoidPatch.playGuardHitSound();
                EpicFightParticles.HIT_BLUNT.get().spawnParticleWithArgument((ServerLevel) ceHumanoidPatch.getOriginal().m_9236_(), HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, ceHumanoidPatch.getOriginal(), damageSource.m_7640_() == null ? damageSource.m_7639_() : damageSource.m_7640_());
                return new AttackResult(AttackResult.ResultType.BLOCKED, 0);
            } else {
                return attackResult;

            }
        };
    }

}
