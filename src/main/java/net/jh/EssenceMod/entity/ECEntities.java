/*
 * Registers every entity type of the essence namespace through one deferred register. Each static
 * entry pairs a registry name with a supplier that configures an EntityType builder. The suppliers
 * run only when the register fires during registration, so the RegistryObject fields have no value
 * before then. Mob types use the MONSTER category, while ability effects, projectiles and the
 * tombstone use MISC, and each builder's final id matches the name it is registered under.
 */
package net.jh.EssenceMod.entity;

import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.jh.EssenceMod.entity.abilities.lighting.LightningStrikeEntity;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.jh.EssenceMod.entity.blood.CE5;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.entity.tombstone.TombStoneEntity;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ECEntities {
    /**
     * The register has to be attached to the mod event bus before any of the entries below are
     * created.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "essence");

    /**
     * Registered as blood with a 1.4 by 2.7 hitbox, the widest of these mobs; the vanilla range
     * setter and Forge's setTrackingRange are both given 64.
     */
    public static final RegistryObject<EntityType<CE5>> CE5 =
            ENTITY_TYPES.register("blood", () -> EntityType.Builder.m_20704_(CE5::new, MobCategory.MONSTER)
                    .m_20699_(1.4f, 2.7f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("blood"));

    /**
     * The enlightened one and its clone below use identical size and settings, so the clone's
     * hitbox matches the original's.
     */
    public static final RegistryObject<EntityType<CE6>> CE6 =
            ENTITY_TYPES.register("enlightened_one", () -> EntityType.Builder.m_20704_(CE6::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 2.4f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("enlightened_one"));

    /**
     * It has its own name and factory, so the clone is a separate type from CE6 even though its
     * dimensions are the same.
     */
    public static final RegistryObject<EntityType<CE6Clone>> CE6_CLONE =
            ENTITY_TYPES.register("enlightened_one_clone", () -> EntityType.Builder.m_20704_(CE6Clone::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 2.4f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("enlightened_one_clone"));

    /**
     * Only the size is set for the withered mobs; every other builder setting keeps its default.
     */
    public static final RegistryObject<EntityType<WitherSlave>> WITHER_SLAVE =
            ENTITY_TYPES.register("withered_slave", () -> EntityType.Builder.m_20704_(WitherSlave::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.4f)
                    .m_20712_("withered_slave"));

    /**
     * Wider and slightly taller than the withered slave above.
     */
    public static final RegistryObject<EntityType<WitherSlaveKnight>> WITHER_SLAVE_KNIGHT =
            ENTITY_TYPES.register("withered_slave_knight", () -> EntityType.Builder.m_20704_(WitherSlaveKnight::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 2.6f)
                    .m_20712_("withered_slave_knight"));

    /**
     * A small 0.5 cube with a range of 4 and an interval of 10, unlike the 64 and 1 used by most
     * entries here.
     */
    public static final RegistryObject<EntityType<ENBoomEntity>> ENBOOM =
            ENTITY_TYPES.register("enboom", () -> EntityType.Builder.m_20704_(ENBoomEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("enboom"));

    /**
     * No range or interval is set, so both keep the builder defaults; the two argument-free calls
     * here also appear on later entries.
     */
    public static final RegistryObject<EntityType<LightningStrikeEntity>> LIGHTNING_STRIKE =
            ENTITY_TYPES.register("lightning_strike", () -> EntityType.Builder.m_20704_(LightningStrikeEntity::new, MobCategory.MISC)
                    .m_20699_(1.6f, 2.3f)
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("lightning_strike"));

    /**
     * Uses the same 64 and 1 values as the large mobs, with a narrow 0.6 by 1.8 hitbox.
     */
    public static final RegistryObject<EntityType<RisingSpikeEntity>> RISING_SPIKE = ENTITY_TYPES.register("rising_spike",
            () -> EntityType.Builder.m_20704_(RisingSpikeEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 1.8f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20719_()
                    .m_20712_("rising_spike")
    );

    /**
     * Sets only a range of 10 besides its size; it has no interval call.
     */
    public static final RegistryObject<EntityType<TombStoneEntity>> TOMBSTONE = ENTITY_TYPES.register("tombstone",
            () -> EntityType.Builder.m_20704_(TombStoneEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 2.0f)
                    .m_20702_(10)
                    .m_20712_("tombstone")
    );

    /**
     * The smallest hitbox in the file, 0.25 on each side.
     */
    public static final RegistryObject<EntityType<SmokeHomingProjectile>> SMOKE_HOMING_PROJECTILE = ENTITY_TYPES.register("smoke_homing_projectile",
            () -> EntityType.Builder.m_20704_(SmokeHomingProjectile::new, MobCategory.MISC)
                    .m_20699_(0.25f, 0.25f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20698_()
                    .m_20712_("smoke_homing_projectile")
    );

    /**
     * A thin, tall 0.5 by 2.2 box.
     */
    public static final RegistryObject<EntityType<WitherSlashProjectile>> WITHER_SLASH_PROJECTILE = ENTITY_TYPES.register("wither_slash",
            () -> EntityType.Builder.m_20704_(WitherSlashProjectile::new, MobCategory.MISC)
                    .m_20699_(0.5f, 2.2f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20698_()
                    .m_20712_("wither_slash")
    );

    /**
     * A one-block cube that uses every builder call that appears in this file.
     */
    public static final RegistryObject<EntityType<SummonedSizeBlockEntity>> SUMMONED_SIZE_BLOCK = ENTITY_TYPES.register("summoned_size_block",
            () -> EntityType.Builder.m_20704_(SummonedSizeBlockEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20698_()
                    .m_20719_()
                    .m_20712_("summoned_size_block")
    );
}
