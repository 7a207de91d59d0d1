// Plain stand-in for Minecraft 1.20.1 (SoundEvents), written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's own sounds the mod plays, registered under the minecraft namespace. */
public final class SoundEvents {
    /** The bell-like chime of a note block: the Enlightened Block's rising chimes. */
    public static final SoundEvent f_12376_ = register("block.note_block.chime");
    /** Teleport sound. */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** Explosion sound. */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    /** First warning sound of a guard-bypassing move. */
    public static final SoundEvent f_11699_ = register("entity.elder_guardian.curse");
    /** Second warning sound of a guard-bypassing move. */
    public static final SoundEvent f_11700_ = register("entity.elder_guardian.death");
    /** A summoned block launching at its target. */
    public static final SoundEvent f_11739_ = register("entity.blaze.shoot");
    /** A summoned block breaking out of the ground. */
    public static final SoundEvent f_12442_ = register("block.stone.break");
    /** The start of a tag effect that draws particles into an entity. */
    public static final SoundEvent f_12563_ = register("block.beacon.deactivate");

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent event = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, event);
        return event;
    }

    /** Loads the class, so its sounds are registered. */
    public static void bootstrap() {
    }
}
