// Plain stand-in for Minecraft 1.20.1 (Player), written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String playerName;

    protected Player(Level level, String playerName) {
        super(EntityType.PLAYER, level);
        this.playerName = playerName;
    }

    @Override
    public String name() {
        return playerName;
    }
}
