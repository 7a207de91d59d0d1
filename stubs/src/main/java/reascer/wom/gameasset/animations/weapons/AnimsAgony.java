// Plain stand-in for the animation pack reascer.wom (AnimsAgony), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsAgony {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> AGONY_RIPPING_FANGS = AnimationManager.register(
            new AttackAnimation("wom:agony_ripping_fangs", 1.0F, 0.45F, 0.6F, 2.8F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> AGONY_RISING_EAGLE = AnimationManager.register(
            new AttackAnimation("wom:agony_rising_eagle", 1.2F, 0.5F, 0.7F, 2.8F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> AGONY_SKY_DIVE = AnimationManager.register(
            new AttackAnimation("wom:agony_sky_dive", 1.8F, 1.35F, 1.5F, 3.5F, 3.0F));
}
