// Plain stand-in for Minecraft 1.20.1 (ArmorMaterial), written from this mod's calls.
package net.minecraft.world.item;

/** What a set of armor is made of: its durability, protection, toughness and name per piece type. */
public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);

    int getDefenseForType(ArmorItem.Type type);

    float getToughness();

    float getKnockbackResistance();

    String getName();
}
