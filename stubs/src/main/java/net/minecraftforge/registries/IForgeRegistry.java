// Plain stand-in for Forge (IForgeRegistry), written from this mod's calls.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    T getValue(ResourceLocation id);

    ResourceLocation getKey(T value);
}
