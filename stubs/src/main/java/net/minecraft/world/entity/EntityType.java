// Plain stand-in for Minecraft 1.20.1 (EntityType), written from this mod's calls.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>();
}
