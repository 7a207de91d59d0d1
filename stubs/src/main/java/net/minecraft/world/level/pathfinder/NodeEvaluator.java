// Plain stand-in for Minecraft 1.20.1 (NodeEvaluator), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.BlockGetter;

/** Tells a path finder what each position is to the mob. */
public abstract class NodeEvaluator {
    /** setCanPassDoors: the stand-in world has no doors. */
    public void m_77351_(boolean canPassDoors) {
    }

    /** getBlockPathType */
    public abstract BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z);
}
