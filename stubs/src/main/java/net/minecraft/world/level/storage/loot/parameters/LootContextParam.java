// Plain stand-in for Minecraft 1.20.1 (LootContextParam), written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

/** A named value a loot roll may be given, such as the entity that died. */
public final class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "<parameter " + name + ">";
    }
}
