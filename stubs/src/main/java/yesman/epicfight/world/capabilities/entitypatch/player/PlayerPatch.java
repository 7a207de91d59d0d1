// Plain stand-in for Epic Fight (PlayerPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public PlayerPatch(T original) {
        super(original);
    }
}
