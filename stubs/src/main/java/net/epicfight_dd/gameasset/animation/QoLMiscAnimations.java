// Plain stand-in for the animation pack net.epicfight_dd (QoLMiscAnimations), written from this mod's calls.
package net.epicfight_dd.gameasset.animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class QoLMiscAnimations {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BATTLE$TAFF_PARRIED = AnimationManager.register(
            new StaticAnimation("epicfight_dd:battlestaff_parried", 1.5F, false, 4));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> SHOT_DEAD = AnimationManager.register(
            new StaticAnimation("epicfight_dd:shot_dead", 2.0F, false, 0));
}
