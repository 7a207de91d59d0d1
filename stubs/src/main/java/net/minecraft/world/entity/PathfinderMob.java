// Plain stand-in for Minecraft 1.20.1 (PathfinderMob), written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that finds paths on foot. */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
