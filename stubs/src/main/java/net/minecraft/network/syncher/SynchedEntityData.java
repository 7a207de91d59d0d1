// Plain stand-in for Minecraft 1.20.1 (SynchedEntityData), written from this mod's calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/**
 * An entity's synced values. Ids are numbered per class, continuing after those of its superclasses, as the game
 * numbers them. One JVM plays client and server on the same entity objects, so a value set on the server is what the
 * client reads.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID_BY_CLASS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next free id for this class. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = 0;
        if (LAST_ID_BY_CLASS.containsKey(type)) {
            id = LAST_ID_BY_CLASS.get(type) + 1;
        } else {
            for (Class<?> parent = type.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
                if (LAST_ID_BY_CLASS.containsKey(parent)) {
                    id = LAST_ID_BY_CLASS.get(parent) + 1;
                    break;
                }
            }
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        LAST_ID_BY_CLASS.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define: registers the value with its start value. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " on " + entity.getClass().getSimpleName());
        }
        values.put(key.m_135015_(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        check(key);
        return (T) values.get(key.m_135015_());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        check(key);
        values.put(key.m_135015_(), value);
    }

    private void check(EntityDataAccessor<?> key) {
        if (!values.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " on " + entity.getClass().getSimpleName());
        }
    }
}
