// Plain stand-in for Forge's event bus (IEventBus), written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class, or the instance methods of an object. */
    void register(Object target);

    /** Sends the event to every listener whose parameter type accepts it; true if it ends canceled. */
    boolean post(Event event);

    static IEventBus create(String name) {
        return new Bus(name);
    }

    final class Bus implements IEventBus {
        private record Listener(Class<?> type, EventPriority priority, Object owner, Method method) {
        }

        private final String name;
        private final List<Listener> listeners = new ArrayList<>();

        Bus(String name) {
            this.name = name;
        }

        @Override
        public synchronized void register(Object target) {
            boolean isClass = target instanceof Class<?>;
            Class<?> type = isClass ? (Class<?>) target : target.getClass();
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
                if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass
                        || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    continue;
                }
                method.setAccessible(true);
                listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), isClass ? null : target, method));
            }
            listeners.sort(Comparator.comparing(Listener::priority));
        }

        @Override
        public boolean post(Event event) {
            List<Listener> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(listeners);
            }
            for (Listener listener : snapshot) {
                // Forge stops calling listeners without receiveCanceled once the event is
                // canceled, while this stub calls every matching listener regardless.
                if (!listener.type().isInstance(event)) {
                    continue;
                }
                try {
                    listener.method().invoke(listener.owner(), event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException runtime) {
                        throw runtime;
                    }
                    if (cause instanceof Error error) {
                        throw error;
                    }
                    throw new IllegalStateException(name + " listener failed", cause);
                }
            }
            return event.isCanceled();
        }
    }
}
