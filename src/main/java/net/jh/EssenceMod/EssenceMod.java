/*
 * Entry point of the mod. The constructor attaches every deferred register and the common stamina
 * config to the mod event bus. It then subscribes this instance so that its three handlers run
 * later: one defers network setup, one gives each living entity type its attribute map, and one
 * gives two entity types their Epic Fight patches. The registers must be attached in the
 * constructor, before the bus fires registry events, or their entries never reach the game.
 */
package net.jh.EssenceMod;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.client.EntityInit;
import net.jh.EssenceMod.config.EssenceStaminaConfig;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.jh.EssenceMod.entity.blood.CE5;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Patch;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.entity.stick_clone.CE6ClonePatch;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
import net.jh.EssenceMod.item.ModItem;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;

@Mod(EssenceMod.MODID)
public class EssenceMod {
    public static final String MODID = "essence";

    /**
     * A 1 by 1 block misc entity, tracked by clients within 64 blocks and updated every tick. As a
     * static field it is added to EntityInit.ENTITIES when the class loads, which is before the
     * constructor attaches that register to the bus.
     */
    public static final RegistryObject<EntityType<RisingBlockEntity>> RISING_BLOCK =
            EntityInit.ENTITIES.register("rising_block", () -> EntityType.Builder.<RisingBlockEntity>m_20704_(RisingBlockEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("rising_block"));

    public EssenceMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlockEntities.register(modEventBus);
        ModItem.register(modEventBus);
        ECEntities.ENTITY_TYPES.register(modEventBus);
        ECParticles.PARTICLE_TYPES.register(modEventBus);
        ModSounds.register(modEventBus);
        EntityInit.ENTITIES.register(modEventBus);

        // COMMON config is loaded on both the client and the server, so the stamina values are
        // read on each side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EssenceStaminaConfig.SPEC);
        // Registering the instance, not the class, is what lets the non-static @SubscribeEvent
        // methods below receive events.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the network registration on the main thread after the parallel setup
        // phase, rather than on a loader worker thread.
        event.enqueueWork(ModNetworking::register);
    }

    @SubscribeEvent
    public void registerAttributes(EntityAttributeCreationEvent event) {
        // A living entity type cannot spawn without an attribute map. Each mob's createAttributes
        // builder is finished with build here, and the .get() calls are valid because entity types
        // are registered before this event.
        event.put(ECEntities.CE5.get(), CE5.createAttributes().m_22265_());
        event.put(ECEntities.CE6.get(), CE6.createAttributes().m_22265_());
        event.put(ECEntities.CE6_CLONE.get(), CE6Clone.createAttributes().m_22265_());
        event.put(ECEntities.WITHER_SLAVE.get(), WitherSlave.createAttributes().m_22265_());
        event.put(ECEntities.WITHER_SLAVE_KNIGHT.get(), WitherSlaveKnight.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public void registerPatches(EntityPatchRegistryEvent event) {
        // The lambda ignores its entity argument and returns the patch constructor, so every CE6
        // gets a fresh CE6Patch. Only CE6 and CE6_CLONE are given patches here.
        event.getTypeEntry().put(ECEntities.CE6.get(), entity -> CE6Patch::new);
        event.getTypeEntry().put(ECEntities.CE6_CLONE.get(), entity -> CE6ClonePatch::new);
    }
}
