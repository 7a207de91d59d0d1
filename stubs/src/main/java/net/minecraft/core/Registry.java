// Plain stand-in for Minecraft 1.20.1 (Registry), written from this mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();

    public Registry(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public void register(ResourceLocation id, T value) {
        // Only the id is checked: a null value is stored here, where Forge's registries refuse
        // one.
        if (byKey.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
        }
        byKey.put(id, value);
        keys.put(value, id);
    }

    /** get */
    public T m_7745_(ResourceLocation id) {
        return byKey.get(id);
    }

    public T getValue(ResourceLocation id) {
        return byKey.get(id);
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
