/*
 * Drives the CE6 boss's background music for each player who sees it, using CEMusicNetworkHandler
 * packets that all carry one random bgmUUID, so later packets refer to the same track. Watching
 * players are kept in seenByPlayers. phase2Active picks between two tracks, and
 * stoppedDueToNoTarget mutes everyone without forgetting who is watching, so resumeAfterNoTarget
 * can restart the current track for them. A phase switch sends the new track with softChange set
 * to true, while first plays and resumes send false.
 */
package net.jh.EssenceMod.entity.stick;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.shelmarow.combat_evolution.bgm.network.CEMusicNetworkHandler;

class CE6MusicController {
    private static final ResourceLocation PHASE1_MUSIC = ResourceLocation.fromNamespaceAndPath("essence", "music.ancient");
    private static final ResourceLocation PHASE2_MUSIC = ResourceLocation.fromNamespaceAndPath("essence", "music.brave");

    private final UUID bgmUUID = UUID.randomUUID();
    /**
     * Holds ServerPlayer references until onUnseenByPlayer or purgeDeadPlayers removes them.
     */
    private final Set<ServerPlayer> seenByPlayers = new HashSet<>();

    private boolean phase2Active = false;
    private boolean stoppedDueToNoTarget = false;

    void onSeenByPlayer(ServerPlayer player) {
        seenByPlayers.add(player);
        // While muted, the player is still recorded so that a later resume reaches them.
        if (stoppedDueToNoTarget) {
            return;
        }
        playTrackForPlayer(player, currentTrack(), false);
    }

    void onUnseenByPlayer(ServerPlayer player) {
        seenByPlayers.remove(player);
        // The remove packet is sent regardless of stoppedDueToNoTarget.
        CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
    }

    void purgeDeadPlayers() {
        if (seenByPlayers.isEmpty()) {
            return;
        }
        // Drops players for which m_213877_() is true or m_6084_() is false, sending each a remove
        // packet first; removeIf allows removal during the iteration.
        seenByPlayers.removeIf(player -> {
            if (player.m_213877_() || !player.m_6084_()) {
                CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
                return true;
            }
            return false;
        });
    }

    boolean isPhase2Active() {
        return phase2Active;
    }

    void setPhase2Active(boolean active) {
        // Repeated calls with the same value send nothing, so callers can set it every tick
        // without resending packets.
        if (phase2Active == active) {
            return;
        }

        phase2Active = active;

        // While muted, only the flag changes, so resumeAfterNoTarget later plays the track for the
        // new phase directly.
        if (stoppedDueToNoTarget) {
            return;
        }

        switchAllTo(currentTrack());
    }

    void stopForNoTarget() {
        // This guard and the one in resumeAfterNoTarget stop repeated calls from resending
        // packets.
        if (stoppedDueToNoTarget) {
            return;
        }

        stoppedDueToNoTarget = true;
        for (ServerPlayer player : seenByPlayers) {
            CEMusicNetworkHandler.sendRemoveMusicPacket(player, bgmUUID, true);
        }
    }

    void resumeAfterNoTarget() {
        if (!stoppedDueToNoTarget) {
            return;
        }

        stoppedDueToNoTarget = false;
        ResourceLocation track = currentTrack();
        for (ServerPlayer player : seenByPlayers) {
            playTrackForPlayer(player, track, false);
        }
    }

    private void switchAllTo(ResourceLocation track) {
        for (ServerPlayer player : seenByPlayers) {
            playTrackForPlayer(player, track, true);
        }
    }

    private ResourceLocation currentTrack() {
        return phase2Active ? PHASE2_MUSIC : PHASE1_MUSIC;
    }

    private void playTrackForPlayer(ServerPlayer player, ResourceLocation track, boolean softChange) {
        // Every play request repeats the same volume and numeric options; only the player, the
        // track and softChange vary.
        CEMusicNetworkHandler.sendRequestPlayPacket(
                player,
                softChange,
                track,
                SoundSource.RECORDS,
                bgmUUID,
                0.7f,
                3780,
                true,
                true,
                80,
                40
        );
    }
}
