/*
 * Registers two sound events in the "essence" namespace through a deferred register. Each supplier
 * runs when the register fires on the bus passed to register, and only after that do SPARK and
 * ANCIENT resolve to a SoundEvent.
 */
package net.jh.EssenceMod.sound;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "essence");

    public static final RegistryObject<SoundEvent> SPARK = SOUND_EVENTS.register("spark",
            () -> SoundEvent.m_262824_(Objects.requireNonNull(ResourceLocation.m_135820_("essence:spark"))));
    public static final RegistryObject<SoundEvent> ANCIENT = SOUND_EVENTS.register("ancient",
            () -> SoundEvent.m_262824_(Objects.requireNonNull(ResourceLocation.m_135820_("essence:ancient"))));

    /**
     * Call this once with the mod event bus during mod construction. Without it the suppliers
     * never run, and any get on SPARK or ANCIENT fails.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
