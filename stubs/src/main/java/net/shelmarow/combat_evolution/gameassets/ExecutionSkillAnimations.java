// Plain stand-in for Combat Evolution (ExecutionSkillAnimations), written from this mod's calls.
package net.shelmarow.combat_evolution.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** The execution animations; ASSASSINATION is the one the assassinated entity plays. */
public final class ExecutionSkillAnimations {
    public static final AnimationManager.AnimationAccessor<StaticAnimation> ASSASSINATION = AnimationManager.register(
            new StaticAnimation("combat_evolution:assassination", 2.0F, false, 4));
}
