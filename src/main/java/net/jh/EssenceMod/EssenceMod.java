package net.jh.EssenceMod;

import net.jh.EssenceMod.client.EntityInit;
import net.jh.EssenceMod.config.EssenceStaminaConfig;
import net.jh.EssenceMod.network.ModNetworking;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(EssenceMod.MODID)
public class EssenceMod {
    public static final String MODID = "essence";

    public EssenceMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ECParticles.PARTICLE_TYPES.register(modEventBus);
        ModSounds.register(modEventBus);
        EntityInit.ENTITIES.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EssenceStaminaConfig.SPEC);
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetworking::register);
    }
}
