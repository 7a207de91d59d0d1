// Plain stand-in for Combat Evolution (ShieldCounterAnimations), written from this mod's calls.
package net.shelmarow.combat_evolution.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** COUNTERED: an attacker staggered by a shield counter. */
public final class ShieldCounterAnimations {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> COUNTERED = AnimationManager.register(
            new StaticAnimation("combat_evolution:countered", 1.0F, false, 2));
}
