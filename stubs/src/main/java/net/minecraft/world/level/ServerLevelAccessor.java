// Plain stand-in for Minecraft 1.20.1 (ServerLevelAccessor), written from this mod's calls.
package net.minecraft.world.level;

/** Access to a server level while entities are set up. */
public interface ServerLevelAccessor extends BlockGetter {
}
