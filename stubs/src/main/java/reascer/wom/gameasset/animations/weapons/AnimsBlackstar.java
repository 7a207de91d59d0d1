// Plain stand-in for the animation pack reascer.wom (AnimsBlackstar), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsBlackstar {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLACKSTAR_ATTACK_4 = AnimationManager.register(
            new AttackAnimation("wom:blackstar_attack_4", 1.2F, 0.35F, 0.5F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLACKSTAR_CHOCKNWAVE = AnimationManager.register(
            new AttackAnimation("wom:blackstar_chocknwave", 1.2F, 0.5F, 0.7F, 4.0F, 2.5F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLACKSTAR_GRAVITY = AnimationManager.register(
            new AttackAnimation("wom:blackstar_gravity", 1.2F, 0.6F, 0.8F, 3.0F, 2.5F));
}
