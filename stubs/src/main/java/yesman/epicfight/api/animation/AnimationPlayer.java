// Plain stand-in for Epic Fight (AnimationPlayer), written from this mod's calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** Plays one animation: its elapsed time (seconds) advances by play speed / 20 each tick. */
public class AnimationPlayer {
    private AssetAccessor<? extends StaticAnimation> animation;
    private float elapsedTime;
    private float prevElapsedTime;
    private float playSpeed = 1.0F;
    private boolean end = true;

    public void begin(AssetAccessor<? extends StaticAnimation> animation) {
        this.animation = animation;
        this.elapsedTime = 0.0F;
        this.prevElapsedTime = 0.0F;
        this.playSpeed = 1.0F;
        this.end = animation == null;
    }

    public void tick() {
        prevElapsedTime = elapsedTime;
        if (animation == null || end) {
            return;
        }
        StaticAnimation played = animation.get();
        // Each tick steps only by the stored playSpeed, whereas Epic Fight's player asks the
        // animation and the entity patch for its speed on every tick.
        elapsedTime += playSpeed / 20.0F;
        if (elapsedTime >= played.getTotalTime()) {
            if (played.isRepeat() && played.getTotalTime() > 0.0F) {
                elapsedTime %= played.getTotalTime();
                prevElapsedTime = 0.0F;
            } else {
                elapsedTime = played.getTotalTime();
                end = true;
            }
        }
    }

    /** The animation this player shows, or null before any. */
    public AssetAccessor<? extends StaticAnimation> getRealAnimation() {
        return animation;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    public float getPrevElapsedTime() {
        return prevElapsedTime;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public boolean isEnd() {
        return end;
    }

    public EntityState getEntityState() {
        return animation == null || end ? EntityState.DEFAULT : animation.get().getState(elapsedTime);
    }
}
