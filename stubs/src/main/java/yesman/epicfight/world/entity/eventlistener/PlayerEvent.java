// Plain stand-in for Epic Fight (PlayerEvent), written from this mod's calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Something that happens to a player's patch, sent to the listeners on its event listener. */
public abstract class PlayerEvent<T extends PlayerPatch<?>> {
    private final T playerPatch;
    private boolean canceled;

    protected PlayerEvent(T playerPatch) {
        this.playerPatch = playerPatch;
    }

    public T getPlayerPatch() {
        return playerPatch;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
