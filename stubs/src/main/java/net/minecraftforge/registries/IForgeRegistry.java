// Plain stand-in for Forge (IForgeRegistry), written from this mod's calls.
package net.minecraftforge.registries;

/** A registry as Forge hands it to a DeferredRegister; net.minecraft.core.Registry is the only one here. */
public interface IForgeRegistry<T> {
}
