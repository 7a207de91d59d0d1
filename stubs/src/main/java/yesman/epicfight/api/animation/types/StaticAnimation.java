// Plain stand-in for Epic Fight (StaticAnimation), written from this mod's calls.
package yesman.epicfight.api.animation.types;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * A named animation with a length in seconds. Motions (idle, walk...) repeat; a hurt animation
 * carries the hurt level the entity is in while it plays.
 */
public class StaticAnimation {
    private final ResourceLocation registryName;
    private final float totalTime;
    private final boolean repeat;
    private final int hurtLevel;

    public StaticAnimation(String registryName, float totalTime, boolean repeat, int hurtLevel) {
        this.registryName = new ResourceLocation(registryName);
        this.totalTime = totalTime;
        this.repeat = repeat;
        this.hurtLevel = hurtLevel;
    }

    /** A one-shot action that does not hurt or attack. */
    public StaticAnimation(String registryName, float totalTime) {
        this(registryName, totalTime, false, 0);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public boolean isRepeat() {
        return repeat;
    }

    /** The entity's state while this animation is at the given time (seconds). */
    public EntityState getState(float time) {
        return new EntityState(hurtLevel, 0);
    }

    public <T> T getState(EntityState.StateFactor<T> factor, LivingEntityPatch<?> entityPatch, float time) {
        return getState(time).getState(factor);
    }

    @Override
    public String toString() {
        return registryName.toString();
    }
}
