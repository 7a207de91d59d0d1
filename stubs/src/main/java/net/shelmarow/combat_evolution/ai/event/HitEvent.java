// Plain stand-in for Combat Evolution (HitEvent), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** An action run when the behaviour's attack hits an entity; it gets the attacker's patch and the entity hit. */
public class HitEvent {
    private final BiConsumer<MobPatch<?>, Entity> event;

    public HitEvent(BiConsumer<MobPatch<?>, Entity> event) {
        this.event = event;
    }

    public void run(MobPatch<?> mobPatch, Entity hitEntity) {
        event.accept(mobPatch, hitEntity);
    }
}
