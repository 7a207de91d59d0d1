// Plain stand-in for the animation pack net.epicfight_dd (WingStanceAnims), written from this mod's calls.
package net.epicfight_dd.gameasset.animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class WingStanceAnims {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> WINGSTANCE_ATTACK_3 = AnimationManager.register(
            new AttackAnimation("epicfight_dd:wingstance_attack_3", 1.6F, 0.5F, 0.7F, 2.8F, 2.0F));
}
