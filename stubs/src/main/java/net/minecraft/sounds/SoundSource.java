// Plain stand-in for Minecraft 1.20.1 (SoundSource), written from this mod's calls.
package net.minecraft.sounds;

import java.util.Locale;

/** The volume slider a sound plays under. */
public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
