// Plain stand-in for Minecraft 1.20.1 (Abilities), written from this mod's calls.
package net.minecraft.world.entity.player;

/** What a player's game mode allows; a survival player has none of these. */
public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** instabuild: items are not used up. */
    public boolean f_35937_;
}
