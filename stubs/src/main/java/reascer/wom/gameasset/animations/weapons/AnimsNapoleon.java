// Plain stand-in for the animation pack reascer.wom (AnimsNapoleon), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsNapoleon {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> NAPOLEON_RELOAD_1 = AnimationManager.register(
            new StaticAnimation("wom:napoleon_reload_1", 1.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NAPOLEON_SHOOT_1 = AnimationManager.register(
            new AttackAnimation("wom:napoleon_shoot_1", 1.0F, 0.75F, 0.85F, 6.0F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NAPOLEON_SHOOT_3 = AnimationManager.register(
            new AttackAnimation("wom:napoleon_shoot_3", 1.0F, 0.55F, 0.7F, 6.0F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NAPOLEON_WATERLOW = AnimationManager.register(
            new AttackAnimation("wom:napoleon_waterlow", 1.0F, 0.3F, 0.5F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NAPOLEON_WATERLOW_SHOOT = AnimationManager.register(
            new AttackAnimation("wom:napoleon_waterlow_shoot", 1.0F, 0.65F, 0.8F, 6.0F, 2.0F));
}
