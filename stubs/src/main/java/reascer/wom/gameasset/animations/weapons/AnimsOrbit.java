// Plain stand-in for the animation pack reascer.wom (AnimsOrbit), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsOrbit {
    /**
     * Lengths, contact windows, reach and damage factors are fixed numbers in this stub, whereas
     * Epic Fight animations take their length from loaded animation data.
     */
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ORBIT_ATTACK_1 = AnimationManager.register(
            new AttackAnimation("wom:orbit_attack_1", 0.8F, 0.25F, 0.4F, 2.5F, 1.5F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ORBIT_ATTACK_3 = AnimationManager.register(
            new AttackAnimation("wom:orbit_attack_3", 0.9F, 0.3F, 0.45F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ORBIT_ATTACK_4 = AnimationManager.register(
            new AttackAnimation("wom:orbit_attack_4", 1.0F, 0.55F, 0.7F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> ORBIT_MAD_REACH = AnimationManager.register(
            new AttackAnimation("wom:orbit_mad_reach", 1.0F, 0.35F, 0.7F, 3.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> ORBIT_RUN = AnimationManager.register(
            new StaticAnimation("wom:orbit_run", 0.8F, true, 0));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> ORBIT_WALK = AnimationManager.register(
            new StaticAnimation("wom:orbit_walk", 1.0F, true, 0));
}
