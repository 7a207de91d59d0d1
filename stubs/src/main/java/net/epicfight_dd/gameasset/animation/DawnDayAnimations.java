// Plain stand-in for the animation pack net.epicfight_dd (DawnDayAnimations), written from this mod's calls.
package net.epicfight_dd.gameasset.animation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class DawnDayAnimations {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance", 3.0F, 2.2F, 2.5F, 3.0F, 3.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE_1 = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance_1", 1.4F, 0.3F, 0.5F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE_2 = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance_2", 1.0F, 0.3F, 0.5F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE_3 = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance_3", 0.9F, 0.35F, 0.5F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE_3B = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance_3b", 1.0F, 0.4F, 0.6F, 2.5F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> BLOOD_DANCE_AIRSLASH = AnimationManager.register(
            new AttackAnimation("epicfight_dd:blood_dance_airslash", 1.0F, 0.65F, 0.8F, 2.8F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> GROUNDSLAM = AnimationManager.register(
            new AttackAnimation("epicfight_dd:groundslam", 1.4F, 0.8F, 1.0F, 3.5F, 3.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> NIGHTINGALE_DASH = AnimationManager.register(
            new AttackAnimation("epicfight_dd:nightingale_dash", 0.8F, 0.2F, 0.4F, 3.0F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> POLEBLADE_AIRSLASH = AnimationManager.register(
            new AttackAnimation("epicfight_dd:poleblade_airslash", 1.0F, 0.45F, 0.6F, 2.8F, 2.0F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> POLEBLADE_AUTO1 = AnimationManager.register(
            new AttackAnimation("epicfight_dd:poleblade_auto1", 0.8F, 0.25F, 0.4F, 2.5F, 1.5F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> POLEBLADE_GUARD = AnimationManager.register(
            new StaticAnimation("epicfight_dd:poleblade_guard", 1.0F, true, 0));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> POLEBLADE_GUARD_HIT = AnimationManager.register(
            new StaticAnimation("epicfight_dd:poleblade_guard_hit", 0.4F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> QUICK_RUSH = AnimationManager.register(
            new AttackAnimation("epicfight_dd:quick_rush", 1.3F, 0.5F, 1.15F, 3.0F, 2.0F));
}
