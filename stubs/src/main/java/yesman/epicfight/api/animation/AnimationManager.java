// Plain stand-in for Epic Fight (AnimationManager), written from this mod's calls.
package yesman.epicfight.api.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** Every animation the packs define, by name. */
public class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> BY_NAME = new LinkedHashMap<>();

    public static <A extends StaticAnimation> AnimationAccessor<A> register(A animation) {
        AnimationAccessor<A> accessor = new AnimationAccessor<>(animation);
        BY_NAME.put(animation.getRegistryName(), accessor);
        return accessor;
    }

    /** The handle the game code keeps for one animation. */
    public static final class AnimationAccessor<A extends StaticAnimation> implements AssetAccessor<A> {
        private final A animation;

        private AnimationAccessor(A animation) {
            this.animation = animation;
        }

        @Override
        public A get() {
            return animation;
        }

        @Override
        public ResourceLocation registryName() {
            return animation.getRegistryName();
        }

        @Override
        public String toString() {
            return registryName().toString();
        }
    }
}
