// Plain stand-in for Minecraft 1.20.1 (DamageType), written from this mod's calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A kind of damage: its id, its message id and the damage type tags it is in (the game reads these from data). */
public final class DamageType {
    /** The key of the damage type registry. */
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));

    private final ResourceKey<DamageType> key;
    private final String msgId;
    private final Set<TagKey<DamageType>> tags;

    DamageType(ResourceKey<DamageType> key, String msgId, Set<TagKey<DamageType>> tags) {
        this.key = key;
        this.msgId = msgId;
        this.tags = tags;
    }

    public ResourceKey<DamageType> key() {
        return key;
    }

    /** msgId */
    public String f_268677_() {
        return msgId;
    }

    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return key.location().toString();
    }
}
