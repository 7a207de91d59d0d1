// Plain stand-in for Combat Evolution (CEMusicNetworkHandler), written from this mod's calls.
package net.shelmarow.combat_evolution.bgm.network;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.fml.loading.HostLog;

/** Asks one player's client to play or stop a boss track; each request is printed. */
public final class CEMusicNetworkHandler {
    /**
     * Plays {@code music} as track {@code bgmId}: {@code softChange} cross-fades from the track
     * playing under that id, {@code lengthTicks} is the track's length, {@code loop} repeats it and
     * {@code stopOthers} silences other boss tracks; fades are in ticks.
     */
    public static void sendRequestPlayPacket(ServerPlayer player, boolean softChange, ResourceLocation music, SoundSource source,
                                             UUID bgmId, float volume, int lengthTicks, boolean loop, boolean stopOthers,
                                             int fadeInTicks, int fadeOutTicks) {
        HostLog.line(String.format(Locale.ROOT,
                "music play requested: %s %s (%s, %s, volume %.2f, %d ticks%s%s, fade in %d, fade out %d, track %s)",
                player.name(), music, softChange ? "soft change" : "fresh start", source.name().toLowerCase(Locale.ROOT),
                volume, lengthTicks, loop ? ", loop" : "", stopOthers ? ", stops others" : "", fadeInTicks, fadeOutTicks, bgmId)
                + SoundManager.describe(music));
    }

    /** Stops track {@code bgmId}, fading out when {@code fade}. */
    public static void sendRemoveMusicPacket(ServerPlayer player, UUID bgmId, boolean fade) {
        HostLog.line("music stop requested: " + player.name() + (fade ? " (fade out" : " (at once") + ", track " + bgmId + ")");
    }
}
