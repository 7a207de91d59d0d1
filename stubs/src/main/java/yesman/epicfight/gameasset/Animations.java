// Plain stand-in for Epic Fight (Animations), written from this mod's calls.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class Animations {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_STEP_BACKWARD = AnimationManager.register(
            new StaticAnimation("epicfight:biped_step_backward", 0.6F));
}
