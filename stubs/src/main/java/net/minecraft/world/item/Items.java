// Plain stand-in for Minecraft 1.20.1 (Items), written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's own items the mod reads, registered under the minecraft namespace. */
public final class Items {
    /** AIR: the item of an empty stack. */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** The item a thrown bomb shows when it has none of its own. */
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }

    /** Loads the class, so its items are registered. */
    public static void bootstrap() {
    }
}
