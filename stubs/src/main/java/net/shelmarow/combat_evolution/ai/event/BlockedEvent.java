// Plain stand-in for Combat Evolution (BlockedEvent), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.BiConsumer;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/**
 * An action run when the behaviour's attack is blocked; it gets the attacker's patch and the
 * blocker's patch (null when the blocker has none). With {@code parryOnly} it runs for parries only.
 */
public class BlockedEvent {
    private final boolean parryOnly;
    private final BiConsumer<MobPatch<?>, LivingEntityPatch<?>> event;

    public BlockedEvent(boolean parryOnly, BiConsumer<MobPatch<?>, LivingEntityPatch<?>> event) {
        this.parryOnly = parryOnly;
        this.event = event;
    }

    public void run(MobPatch<?> mobPatch, LivingEntityPatch<?> blocker, boolean parried) {
        if (parried || !parryOnly) {
            event.accept(mobPatch, blocker);
        }
    }
}
