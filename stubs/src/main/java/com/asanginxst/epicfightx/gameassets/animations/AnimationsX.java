// Plain stand-in for the animation pack com.asanginxst.epicfightx (AnimationsX), written from this mod's calls.
package com.asanginxst.epicfightx.gameassets.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimationsX {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_LONG = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_hit_long", 0.8F, false, 2));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_SHORT = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_hit_short", 0.45F, false, 1));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_KNOCKDOWN = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_knockdown", 2.0F, false, 3));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_LANDING = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_landing", 0.6F, false, 1));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_ROLL_BACKWARD = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_roll_backward", 0.7F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_STEP_BACKWARD = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_step_backward", 0.6F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_STEP_LEFT = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_step_left", 0.6F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> BIPED_STEP_RIGHT = AnimationManager.register(
            new StaticAnimation("epicfightx:biped_step_right", 0.6F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> TOOL_AUTO1 = AnimationManager.register(
            new AttackAnimation("epicfightx:tool_auto1", 0.9F, 0.3F, 0.45F, 2.2F, 1.5F));
    public static final AnimationManager.AnimationAccessor<AttackAnimation> WRATHFUL_LIGHTING = AnimationManager.register(
            new AttackAnimation("epicfightx:wrathful_lighting", 1.4F, 0.6F, 0.8F, 3.5F, 3.0F));
}
