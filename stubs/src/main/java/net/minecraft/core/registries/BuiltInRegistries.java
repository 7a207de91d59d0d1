// Plain stand-in for Minecraft 1.20.1 (BuiltInRegistries), written from this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's registries; the same objects Forge hands out. */
public final class BuiltInRegistries {
    /** ITEM */
    public static final Registry<Item> f_257033_ = ForgeRegistries.ITEMS;
}
