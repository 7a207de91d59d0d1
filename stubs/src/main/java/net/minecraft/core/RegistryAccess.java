// Plain stand-in for Minecraft 1.20.1 (RegistryAccess), written from this mod's calls.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Finds a registry by its key. */
public final class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    private RegistryAccess() {
    }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Map<ResourceLocation, Registry<?>> all = ForgeRegistries.byName();
        Registry<?> registry = all.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<E>) registry;
    }
}
