// Plain stand-in for Minecraft 1.20.1 (EntityDataAccessor), written from this mod's calls.
package net.minecraft.network.syncher;

/** The id of one synced value of an entity class, with the serializer of its kind. */
public final class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
    }

    /** getId */
    public int m_135015_() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> other && other.id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
