// Plain stand-in for Minecraft 1.20.1 (Tier), written from this mod's calls.
package net.minecraft.world.item;

/** A tool material: how long tools of it last and how much damage it adds. */
public interface Tier {
    /** getUses */
    int m_6609_();

    /** getAttackDamageBonus */
    float m_6631_();
}
