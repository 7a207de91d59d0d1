// Plain stand-in for Epic Fight (EpicFightSounds), written from this mod's calls.
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Epic Fight's sound events, registered under the epicfight namespace. */
public final class EpicFightSounds {
    public static final Supplier<SoundEvent> WHOOSH_SHARP = register("entity.weapon.whoosh_sharp");
    public static final Supplier<SoundEvent> BIG_ENTITY_MOVE = register("entity.generic.big_entity_move");
    public static final Supplier<SoundEvent> SLAM_HEAVY = register("entity.generic.slam_heavy");
    /** A weapon striking a guard. */
    public static final Supplier<SoundEvent> CLASH = register("entity.hit.clash");

    private static Supplier<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("epicfight", name);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return () -> sound;
    }
}
