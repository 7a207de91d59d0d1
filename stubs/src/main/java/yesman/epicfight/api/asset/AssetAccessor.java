// Plain stand-in for Epic Fight (AssetAccessor), written from this mod's calls.
package yesman.epicfight.api.asset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named game asset (an animation, an armature) reached through its accessor. */
public interface AssetAccessor<O> extends Supplier<O> {
    @Override
    O get();

    ResourceLocation registryName();
}
