// Plain stand-in for Minecraft 1.20.1 (DamageTypes), written from this mod's calls.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

/** The damage types of the game and of mods, with the tags each one is in. */
public final class DamageTypes {
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new LinkedHashMap<>();

    /** EXPLOSION */
    public static final ResourceKey<DamageType> f_268612_ = key("explosion");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");

    static {
        register(f_268612_, "explosion", DamageTypeTags.IS_EXPLOSION);
        register(GENERIC, "generic");
        register(MOB_ATTACK, "mob");
        register(PLAYER_ATTACK, "player");
        register(THROWN, "thrown");
        register(FALL, "fall", DamageTypeTags.BYPASSES_ARMOR);
        register(LIGHTNING_BOLT, "lightningBolt");
        register(ON_FIRE, "onFire", DamageTypeTags.BYPASSES_ARMOR);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(DamageType.REGISTRY, new ResourceLocation(name));
    }

    /** Adds a damage type (the game loads these from data packs, mods from theirs), with the tags it is in. */
    @SafeVarargs
    public static synchronized DamageType register(ResourceKey<DamageType> key, String msgId, TagKey<DamageType>... tags) {
        DamageType type = new DamageType(key, msgId, Set.of(tags));
        TYPES.put(key, type);
        return type;
    }

    /** The registered type of that key. */
    public static synchronized DamageType get(ResourceKey<DamageType> key) {
        DamageType type = TYPES.get(key);
        if (type == null) {
            throw new IllegalArgumentException("Unknown damage type " + key);
        }
        return type;
    }
}
