// Plain stand-in for Epic Fight (Animator), written from this mod's calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/**
 * An entity's animations: an action animation played on demand (attacks, hits, steps) over the
 * living motion it shows otherwise (idle, walk, run...).
 */
public class Animator {
    private final AnimationPlayer actionPlayer = new AnimationPlayer();
    private final AnimationPlayer motionPlayer = new AnimationPlayer();
    private LivingMotion currentMotion;

    public void playAnimation(AssetAccessor<? extends StaticAnimation> animation, float transitionTime) {
        actionPlayer.begin(animation);
    }

    /** Shows the motion's animation unless it already shows it; true on a change. */
    public boolean playMotion(LivingMotion motion, AssetAccessor<? extends StaticAnimation> animation) {
        if (motion == currentMotion && motionPlayer.getRealAnimation() == animation) {
            return false;
        }
        currentMotion = motion;
        motionPlayer.begin(animation);
        return true;
    }

    /** True while an action animation is still playing. */
    public boolean isActing() {
        return !actionPlayer.isEnd();
    }

    /** The player showing the given animation; for null, the one the entity shows now. */
    public AnimationPlayer getPlayerFor(AssetAccessor<? extends StaticAnimation> animation) {
        if (animation == null) {
            return isActing() || motionPlayer.getRealAnimation() == null ? actionPlayer : motionPlayer;
        }
        if (actionPlayer.getRealAnimation() == animation) {
            return actionPlayer;
        }
        return motionPlayer.getRealAnimation() == animation ? motionPlayer : null;
    }

    public AnimationPlayer getActionPlayer() {
        return actionPlayer;
    }

    public EntityState getEntityState() {
        return actionPlayer.getEntityState();
    }

    public void tick() {
        actionPlayer.tick();
        motionPlayer.tick();
    }
}
