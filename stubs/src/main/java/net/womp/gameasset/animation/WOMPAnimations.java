// Plain stand-in for the animation pack net.womp (WOMPAnimations), written from this mod's calls.
package net.womp.gameasset.animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class WOMPAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> GREATAXE_DUAL_AUTO1 = AnimationManager.register(
            new AttackAnimation("womp:greataxe_dual_auto1", 1.0F, 0.4F, 0.55F, 2.8F, 2.0F));
}
