// Plain stand-in for Minecraft 1.20.1 (EntityDataSerializer), written from this mod's calls.
package net.minecraft.network.syncher;

/** One kind of synced value. */
public final class EntityDataSerializer<T> {
    private final String name;

    EntityDataSerializer(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
