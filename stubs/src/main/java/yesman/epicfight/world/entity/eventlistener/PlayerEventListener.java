// Plain stand-in for Epic Fight (PlayerEventListener), written from this mod's calls.
package yesman.epicfight.world.entity.eventlistener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/** The listeners of one player's patch, by event type; a listener is replaced by one with the same id. */
public class PlayerEventListener {
    private final Map<EventType<?>, Map<UUID, Consumer<?>>> listeners = new HashMap<>();

    public <T extends PlayerEvent<?>> void addEventListener(EventType<T> eventType, UUID uuid, Consumer<T> listener) {
        listeners.computeIfAbsent(eventType, type -> new LinkedHashMap<>()).put(uuid, listener);
    }

    /** Sends the event to the type's listeners in the order they were added; true if it ends canceled. */
    @SuppressWarnings("unchecked")
    public <T extends PlayerEvent<?>> boolean triggerEvents(EventType<T> eventType, T event) {
        Map<UUID, Consumer<?>> byId = listeners.get(eventType);
        if (byId != null) {
            for (Consumer<?> listener : List.copyOf(byId.values())) {
                ((Consumer<T>) listener).accept(event);
            }
        }
        return event.isCanceled();
    }

    public static final class EventType<T extends PlayerEvent<?>> {
        public static final EventType<SkillConsumeEvent> SKILL_CONSUME_EVENT = new EventType<>("skill_consume_event");

        private final String name;

        private EventType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
