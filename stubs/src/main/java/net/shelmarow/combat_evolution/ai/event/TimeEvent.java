// Plain stand-in for Combat Evolution (TimeEvent), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.event;

import java.util.function.Consumer;

import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/** An action run once when the behaviour's animation reaches the given time (seconds of animation). */
public class TimeEvent {
    private final float time;
    private final Consumer<MobPatch<?>> event;

    public TimeEvent(float time, Consumer<MobPatch<?>> event) {
        this.time = time;
        this.event = event;
    }

    public float getTime() {
        return time;
    }

    public void run(MobPatch<?> mobPatch) {
        event.accept(mobPatch);
    }
}
