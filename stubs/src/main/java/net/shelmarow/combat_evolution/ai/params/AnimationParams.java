// Plain stand-in for Combat Evolution (AnimationParams), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.params;

import yesman.epicfight.world.damagesource.StunType;

/** How a behaviour plays its animation: blend time, speed, and the stun and damage of its hits. */
public class AnimationParams {
    private float transitionTime;
    private float playSpeed = 1.0F;
    private StunType stunType;
    private float damageMultiplier = 1.0F;

    public AnimationParams transitionTime(float transitionTime) {
        this.transitionTime = transitionTime;
        return this;
    }

    public AnimationParams playSpeed(float playSpeed) {
        this.playSpeed = playSpeed;
        return this;
    }

    public AnimationParams stunType(StunType stunType) {
        this.stunType = stunType;
        return this;
    }

    public AnimationParams damageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
        return this;
    }

    public float getTransitionTime() {
        return transitionTime;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    /** The stun the hits cause, or null for the animation's own. */
    public StunType getStunType() {
        return stunType;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }
}
