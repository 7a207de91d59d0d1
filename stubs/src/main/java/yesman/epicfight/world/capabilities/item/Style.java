// Plain stand-in for Epic Fight (Style), written from this mod's calls.
package yesman.epicfight.world.capabilities.item;

/** The way a weapon is held. */
public interface Style {
}
