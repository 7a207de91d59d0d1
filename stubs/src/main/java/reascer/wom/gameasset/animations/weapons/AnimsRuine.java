// Plain stand-in for the animation pack reascer.wom (AnimsRuine), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsRuine {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> RUINE_AUTO_3 = AnimationManager.register(
            new AttackAnimation("wom:ruine_auto_3", 1.0F, 0.65F, 0.8F, 2.8F, 2.0F));
}
