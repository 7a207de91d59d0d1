// Plain stand-in for Epic Fight (WeaponCategory), written from this mod's calls.
package yesman.epicfight.world.capabilities.item;

/** The kind of weapon an item is; its text is its upper-case name, e.g. SPEAR. */
public interface WeaponCategory {
}
