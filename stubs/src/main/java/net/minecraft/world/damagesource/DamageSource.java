// Plain stand-in for Minecraft 1.20.1 (DamageSource), written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** One hit's damage: its type, the entity that touched (direct) and the one behind it (causing). */
public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    /** A copy of another source, for sources that wrap one. */
    protected DamageSource(DamageSource from) {
        this(from.type, from.directEntity, from.causingEntity);
    }

    public DamageType type() {
        return type;
    }

    /** getDirectEntity */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    /** getEntity */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getMsgId */
    public String m_19385_() {
        return type.f_268677_();
    }

    /** is: the type is in the tag. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    /** is: the type has the key. */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.key().equals(key);
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + ")";
    }
}
