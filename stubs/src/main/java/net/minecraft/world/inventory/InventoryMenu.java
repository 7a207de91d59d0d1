// Plain stand-in for Minecraft 1.20.1 (InventoryMenu), written from this mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public final class InventoryMenu {
    /** The texture atlas every block texture is stitched into. */
    public static final ResourceLocation f_39692_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}
