// Plain stand-in for Epic Fight (LivingMotions), written from this mod's calls.
package yesman.epicfight.api.animation;

public enum LivingMotions implements LivingMotion {
    IDLE, WALK, RUN, CHASE, BLOCK, DEATH
}
