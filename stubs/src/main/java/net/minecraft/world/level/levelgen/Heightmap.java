// Plain stand-in for Minecraft 1.20.1 (Heightmap), written from this mod's calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

/** The height of each column: one above its highest block of a kind. */
public final class Heightmap {
    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR;

        /** Whether the block counts for this map: any block for the surface, blocks with collision for the rest. */
        public boolean counts(BlockState state) {
            if (state.m_60795_()) {
                return false;
            }
            return this == WORLD_SURFACE || !state.m_60812_(null, null).m_83281_();
        }
    }
}
