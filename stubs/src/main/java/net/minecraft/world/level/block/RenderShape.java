// Plain stand-in for Minecraft 1.20.1 (RenderShape), written from this mod's calls.
package net.minecraft.world.level.block;

/** How a block is drawn: not at all, by its block entity's renderer, or as a block model. */
public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
