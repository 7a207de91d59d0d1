// Plain stand-in for the animation pack reascer.wom (AnimsSolar), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsSolar {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> SOLAR_AUTO_1 = AnimationManager.register(
            new AttackAnimation("wom:solar_auto_1", 0.9F, 0.35F, 0.5F, 2.5F, 1.5F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> SOLAR_OBSCURIDAD_AUTO_4 = AnimationManager.register(
            new AttackAnimation("wom:solar_obscuridad_auto_4", 1.0F, 0.45F, 0.6F, 2.8F, 2.0F));
}
