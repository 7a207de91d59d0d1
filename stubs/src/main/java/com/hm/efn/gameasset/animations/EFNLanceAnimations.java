// Plain stand-in for the animation pack com.hm.efn (EFNLanceAnimations), written from this mod's calls.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class EFNLanceAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_CHARGE2 = AnimationManager.register(
            new AttackAnimation("efn:nf_meen_charge2", 1.6F, 0.45F, 1.0F, 3.0F, 2.5F));
}
