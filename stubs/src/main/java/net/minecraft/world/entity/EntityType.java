// Plain stand-in for Minecraft 1.20.1 (EntityType), written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** A kind of entity: how to make one, its size and tracking range. */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20698_().m_20702_(32));
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt",
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20698_().m_20699_(0.0F, 0.0F).m_20702_(16));
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6));

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final String name;

    public EntityType(EntityFactory<T> factory, EntityDimensions dimensions, boolean fireImmune, int clientTrackingRange, String name) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** create: a new entity of this type in the level, not yet added to it; null for types that cannot be made. */
    @Nullable
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /**
     * spawn: makes the entity at the block (centred on it; with shouldOffsetY it drops from one block above by up to
     * one block, or two with shouldOffsetYMore, onto what is below), lets a mob finish its spawn, and adds it.
     */
    @Nullable
    public T m_20592_(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos,
                      MobSpawnType spawnType, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = m_20615_(level);
        if (entity == null) {
            return null;
        }
        double y = pos.m_123342_();
        if (shouldOffsetY) {
            y += 1.0;
            int drop = shouldOffsetYMore ? 2 : 1;
            for (int i = 0; i < drop && !Entity.isSolid(level, BlockPos.m_274561_(pos.m_123341_(), y - 1.0, pos.m_123343_())); i++) {
                y -= 1.0;
            }
        }
        float yaw = Entity.wrapDegrees(level.f_46441_.m_188501_() * 360.0F);
        entity.m_7678_(pos.m_123341_() + 0.5, y, pos.m_123343_() + 0.5, yaw, 0.0F);
        if (entity instanceof Mob mob) {
            mob.f_20885_ = yaw;
            mob.f_20883_ = yaw;
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), spawnType, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    /** clientTrackingRange, in chunks */
    public int m_20681_() {
        return clientTrackingRange;
    }

    /** fireImmune */
    public boolean m_20672_() {
        return fireImmune;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id != null ? id.toString() : name;
    }

    /**
     * Makes an entity of a type in a level. The type is taken raw so that a constructor reference picks its
     * (type, level) constructor among others and gives T, as the mod's builders need.
     */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        @Nullable
        @SuppressWarnings("rawtypes")
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** createNothing: a type whose entities are not made by create (players). */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** noSave: nothing is saved here. */
        public Builder<T> m_20698_() {
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** clientTrackingRange, in chunks */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** Forge's tracking range, the same as clientTrackingRange. */
        public Builder<T> setTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval: the host sends every change each tick. */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, dimensions, fireImmune, clientTrackingRange, name);
        }
    }
}
