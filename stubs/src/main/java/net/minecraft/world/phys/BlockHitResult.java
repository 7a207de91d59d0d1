// Plain stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.BlockHitResult), written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** A hit on a block: the point hit and the block it belongs to. */
public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        super(location);
    }
}
