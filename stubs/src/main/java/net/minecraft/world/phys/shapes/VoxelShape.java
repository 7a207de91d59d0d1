// Plain stand-in for Minecraft 1.20.1 (VoxelShape), written from this mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** The solid part of one block, in the block's own 0..1 space: the full cube or nothing. */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));

    private final AABB bounds;

    private VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return bounds == null;
    }
}
