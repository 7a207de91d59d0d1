// Plain stand-in for the animation pack reascer.wom (AnimsMoonless), written from this mod's calls.
package reascer.wom.gameasset.animations.weapons;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Named animations with their lengths (seconds); attacks with their contact window, reach and damage factor. */
public final class AnimsMoonless {
    public static final AnimationManager.AnimationAccessor<AttackAnimation> MOONLESS_AUTO_2_VERSO = AnimationManager.register(
            new AttackAnimation("wom:moonless_auto_2_verso", 0.8F, 0.25F, 0.4F, 2.5F, 1.5F));
    public static final AnimationManager.AnimationAccessor<StaticAnimation> MOONLESS_IDLE = AnimationManager.register(
            new StaticAnimation("wom:moonless_idle", 2.0F, true, 0));
}
