// Plain stand-in for Minecraft 1.20.1 (ArmorMaterial), written from this mod's calls.
package net.minecraft.world.item;

/** What a set of armor is made of: its durability, protection, toughness and name per piece type. */
public interface ArmorMaterial {
    /** getDurabilityForType */
    int m_266425_(ArmorItem.Type type);

    /** getDefenseForType */
    int m_7366_(ArmorItem.Type type);

    /** getToughness */
    float m_6651_();

    /** getKnockbackResistance */
    float m_6649_();

    /** getName */
    String m_6082_();
}
