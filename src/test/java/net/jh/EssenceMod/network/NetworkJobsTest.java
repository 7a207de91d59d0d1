/*
 * Sends three client-bound packets through ModNetworking.CHANNEL in a started Game and follows
 * their visible effects over ticks: the HUD message fading in and out, a camera shake that reaches
 * only nearby players and later settles, and an afterimage particle made for an entity id.
 * Outcomes are read from recorded host lines, the client's camera angles or the client's particle
 * list. Time moves only through game.tick, so each timing rule shows up as a tick count. The
 * particle's colour values are read by reflection, not through accessors.
 */
package net.jh.EssenceMod.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.client.hud.HudMessageManager;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.ECAfterimageParticle;
import net.minecraft.client.main.Game;
import net.minecraft.client.particle.Particle;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class NetworkJobsTest {
    @Test
    void hudMessagePacketFadesShadowAndTextInAndOut() {
        Game game = Game.start();
        try (HostLines lines = new HostLines()) {
            // The packet arrives without any tick: one "ShowHudMessagePacket" line must already be
            // recorded before time moves.
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player),
                    new ShowHudMessagePacket(Component.m_237113_("Hello")));
            assertEquals(1, lines.matching("ShowHudMessagePacket").size());

            // Four ticks cover the shadow fade-in. Shadow draws rise from alpha 0.25 at the first
            // draw to 1.00 at the fourth, and no text is drawn yet.
            game.tick(4);
            assertTrue(lines.matching("gui text").isEmpty(), "text waits for the shadow");
            List<String> shadow = lines.matching("hud_message_shadow.png");
            assertTrue(shadow.get(0).endsWith("alpha 0.25"), shadow.get(0));
            assertTrue(shadow.get(3).endsWith("alpha 1.00"), shadow.get(3));

            // 4 + 50 further ticks take the text through its own fade-in, whose first draw is at
            // alpha 0.25 and last at 1.00.
            game.tick(4 + 50);
            List<String> text = lines.matching("gui text \"Hello\"");
            assertTrue(text.get(0).endsWith("alpha 0.25"), text.get(0));
            assertTrue(text.get(text.size() - 1).endsWith("alpha 1.00"));

            // Clearing first leaves only the fade-out draws for the checks below.
            lines.clear();
            // In 8 + 8 ticks the last text draw reaches alpha 0.13, and only shadow draws follow
            // it.
            game.tick(8 + 8);
            List<String> gui = lines.matching("gui ");
            // lastIndexOf finds where the final text draw sits among all gui lines; searching from
            // the end matters because the same text line repeats across ticks.
            int lastText = gui.lastIndexOf(lines.matching("gui text").get(lines.matching("gui text").size() - 1));
            assertTrue(gui.get(lastText).endsWith("alpha 0.13"), gui.get(lastText));
            assertTrue(gui.subList(lastText + 1, gui.size()).stream().allMatch(l -> l.contains("hud_message_shadow.png")),
                    "the shadow fades out after the text");
            lines.clear();
            // One more tick records no gui line at all, so the message and its shadow are both
            // gone.
            game.tick();
            assertTrue(lines.matching("gui").isEmpty(), "idle after shadow-out");

            // A key without a translation is drawn as the key itself. The colour 0x00FF00 appears
            // in the draw line as lowercase hex 00ff00.
            HudMessageManager.showMessageKey("chat.essence.missing_key", 0x00FF00);
            game.tick(6);
            assertTrue(lines.matching("gui text \"chat.essence.missing_key\"").get(0).contains("color 00ff00"));
        }
    }

    @Test
    void cameraShakeReachesPlayersInRadiusWithFalloffAndSettles() {
        Game game = Game.start();
        // Near stands 5 blocks from the origin and Far 50, one on each side of the 20.0 radius
        // passed below.
        ServerPlayer near = new ServerPlayer(game.level, "Near");
        near.m_6034_(5.0, 0.0, 0.0);
        game.level.m_7967_(near);
        ServerPlayer far = new ServerPlayer(game.level, "Far");
        far.m_6034_(50.0, 0.0, 0.0);
        game.level.m_7967_(far);

        try (HostLines lines = new HostLines()) {
            CameraShakeHelper.cameraShake(game.level, 0.0, 0.0, 0.0, 20.0, 0.8F);
            // The test player at the origin and Near each get exactly one 8-byte packet, and Far
            // gets none.
            assertEquals(1, lines.matching("CameraShakePacket (8 bytes) delivered to client of Player").size());
            assertEquals(1, lines.matching("CameraShakePacket (8 bytes) delivered to Near").size());
            assertTrue(lines.matching("delivered to Far").isEmpty());
        }

        // After two ticks at least one of the three angles must be off zero. After 200 more, all
        // three must equal exactly 0.0F, so the shake has to end rather than only shrink.
        game.tick(2);
        float[] shaken = game.client.cameraAngles();
        assertNotEquals(0.0F, Math.abs(shaken[0]) + Math.abs(shaken[1]) + Math.abs(shaken[2]));
        game.tick(200);
        float[] settled = game.client.cameraAngles();
        assertEquals(0.0F, settled[0]);
        assertEquals(0.0F, settled[1]);
        assertEquals(0.0F, settled[2]);
    }

    @Test
    void teleportAfterimageSpawnsATintedParticleForPatchedEntitiesOnly() throws Exception {
        Game game = Game.start();
        // The afterimage is expected to copy this position, x 3.0 and z -2.0.
        game.player.m_6034_(3.0, 0.0, -2.0);

        // Entity id -1 matches no entity, so no particle may appear.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new TeleportAfterimagePacket(-1));
        assertTrue(game.client.f_91061_.particles().isEmpty());

        // With the player's own id, exactly one ECAfterimageParticle appears at the player's x and
        // z, with lifetime 20 and colour 0.6, 0.0, 0.8 across the three reflected fields.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player),
                new TeleportAfterimagePacket(game.player.m_19879_()));
        List<Particle> particles = game.client.f_91061_.particles();
        assertEquals(1, particles.size());
        Particle afterimage = particles.get(0);
        assertTrue(afterimage instanceof ECAfterimageParticle);
        assertEquals(3.0, afterimage.x());
        assertEquals(-2.0, afterimage.z());
        assertEquals(20, afterimage.lifetime());
        assertEquals(0.6F, colour(afterimage, "f_107227_"));
        assertEquals(0.0F, colour(afterimage, "f_107228_"));
        assertEquals(0.8F, colour(afterimage, "f_107229_"));

        // After 20 ticks the particle is still listed; the 21st tick removes it.
        game.tick(20);
        assertEquals(1, game.client.f_91061_.particles().size());
        game.tick();
        assertTrue(game.client.f_91061_.particles().isEmpty());
    }

    /**
     * Reads a float field that Particle itself declares, with setAccessible so non-public fields
     * can be read too. A name that Particle does not declare throws NoSuchFieldException, a
     * ReflectiveOperationException.
     */
    private static float colour(Particle particle, String field) throws ReflectiveOperationException {
        Field f = Particle.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(particle);
    }
}
