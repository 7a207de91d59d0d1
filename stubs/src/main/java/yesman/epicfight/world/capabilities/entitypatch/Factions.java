// Plain stand-in for Epic Fight (Factions), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch;

/** The side a patched mob fights for. */
public enum Factions {
    NEUTRAL
}
