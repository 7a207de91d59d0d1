// Plain stand-in for Epic Fight (LivingMotion), written from this mod's calls.
package yesman.epicfight.api.animation;

/** A kind of movement a living entity shows while no action animation plays. */
public interface LivingMotion {
}
