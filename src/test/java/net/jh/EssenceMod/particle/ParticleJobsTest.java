/*
 * Follows the mod's particles from a server send to their removal on the client in a started Game.
 * One test sends each option type once and follows the particle through its lifetime. Others trace
 * the blood spark's texture frames, check that a counted send spawns that many particles only near
 * the player, and round-trip both option classes through a network buffer and command text,
 * including text that must be rejected. Sends go through game.level.m_8767_, which returns 1 when
 * sent near the player and 0 when sent far away. Particles are read through game.client.f_91061_.
 */
package net.jh.EssenceMod.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.Unpooled;
import net.jh.EssenceMod.particle.dashring.ECRingParticleOptions;
import net.jh.EssenceMod.particle.dashring.ENDashRingParticle;
import net.minecraft.client.Camera;
import net.minecraft.client.main.Game;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class ParticleJobsTest {
    @Test
    void everyTypeSentByTheServerIsMadeByItsProviderAndLivesOutItsLife() {
        Game game = Game.start();
        // LinkedHashMap keeps insertion order, so types are checked in the listed order and a
        // failure always points to the same entry.
        Map<ParticleOptions, Class<?>> sent = new LinkedHashMap<>();
        // Every directional option shares direction (0, 1, 0) and speed 0.2. Only the dash ring
        // uses its own options, with size 2.0 and colour 1.0, 0.5, 0.0.
        sent.put(new ECDirectionalParticleOptions(ECParticles.BLOOD_SMOKE.get(), 0, 1, 0, 0.2F), ECBloodSmokeParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.BLOOD_SPARK.get(), 0, 1, 0, 0.2F), ECBloodSparkParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.BLOOD_SHARD.get(), 0, 1, 0, 0.2F), ECBloodShardParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.BOOM.get(), 0, 1, 0, 0.2F), ECBoomParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.LIGHTNING_BOLT.get(), 0, 1, 0, 0.2F), ECLightingBoltParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.LIGHTNING_SPARK.get(), 0, 1, 0, 0.2F), ECLightingSparkParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.SUBTLE.get(), 0, 1, 0, 0.2F), ECSubParticle.class);
        sent.put(new ECDirectionalParticleOptions(ECParticles.SUBTLE_LIGHT.get(), 0, 1, 0, 0.2F), ECSubLightParticle.class);
        sent.put(new ECRingParticleOptions(0, 1, 0, 2.0F, 1.0F, 0.5F, 0.0F), ENDashRingParticle.class);

        for (Map.Entry<ParticleOptions, Class<?>> entry : sent.entrySet()) {
            // Each pass begins with an empty list because the previous pass ends by asserting
            // removal, so the count of 1 below belongs to this send alone.
            game.client.f_91061_.setLevel(game.client.f_91073_);
            // Sent at (1, 2, 3) with count 0. The call must return 1, and exactly one particle of
            // the mapped class must appear.
            assertEquals(1, game.level.m_8767_(entry.getKey(), 1.0, 2.0, 3.0, 0, 0.0, 0.5, 0.0, 0.2));
            List<Particle> particles = game.client.f_91061_.particles();
            assertEquals(1, particles.size(), entry.getValue().getSimpleName());
            Particle particle = particles.get(0);
            assertInstanceOf(entry.getValue(), particle);
            double startY = particle.y();

            game.tick();
            // The first tick takes age to 1, so age counts ticks since spawn.
            assertEquals(1, particle.age());
            int lifetime = particle.lifetime();
            assertTrue(lifetime > 0);
            // lifetime - 1 further ticks bring age up to lifetime. m_107276_ must still be true
            // then, and only one more tick removes the particle.
            game.tick(lifetime - 1);
            assertTrue(particle.m_107276_(), entry.getValue().getSimpleName() + " still alive at its lifetime");
            if (!(particle instanceof ENDashRingParticle)) {
                // The ring stays where it was sent and grows instead.
                assertNotEquals(startY, particle.y(), entry.getValue().getSimpleName() + " moves");
            }
            game.tick();
            assertTrue(game.client.f_91061_.particles().isEmpty(), entry.getValue().getSimpleName() + " removed");
        }
    }

    @Test
    void bloodSparkFramesFollowItsAge() {
        Game game = Game.start();
        game.client.f_91061_.setLevel(game.client.f_91073_);
        // The loop below draws the spark once per tick until m_107276_ turns false, recording one
        // frame index per drawn tick.
        game.level.m_8767_(new ECDirectionalParticleOptions(ECParticles.BLOOD_SPARK.get(), 0, 1, 0, 0.2F), 1.0, 2.0, 3.0, 0, 0.0, 0.5, 0.0, 0.2);
        Particle spark = game.client.f_91061_.particles().get(0);
        List<Integer> frames = new ArrayList<>();
        while (spark.m_107276_()) {
            // A one-element array lets the anonymous consumer store a value. Each call overwrites
            // it, so only the last u passed in survives.
            float[] u = new float[1];
            // Positions, colour, light and the end call are ignored; only the first float given to
            // m_7421_ is kept.
            spark.m_5744_(new VertexConsumer() {
                public VertexConsumer m_5483_(double x, double y, double z) { return this; }
                public VertexConsumer m_7421_(float u0, float v) { u[0] = u0; return this; }
                public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
                public VertexConsumer m_85969_(int light) { return this; }
                public void m_5752_() { }
            }, new Camera(), 0.0F);
            // The last corner is drawn at u0; the spark's four frames sit side by side.
            frames.add(Math.round(u[0] * 4));
            game.tick();
        }
        // distinct() keeps first-seen order, so frames 0 to 3 must each appear in that order. For
        // example, a last u of 0.5 gives round(2.0) = frame 2.
        assertEquals(List.of(0, 1, 2, 3), frames.stream().distinct().toList(), frames.toString());
    }

    @Test
    void countedSendSpawnsThatManyAndFarPlayersGetNone() {
        Game game = Game.start();
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(ECParticles.SUBTLE.get(), 0, 0, 0, 0);
        // A count of 12 near the player spawns 12 particles and returns 1.
        assertEquals(1, game.level.m_8767_(options, 0.0, 1.0, 0.0, 12, 0.5, 0.5, 0.5, 0.1));
        assertEquals(12, game.client.f_91061_.particles().size());
        // The same send 100 blocks away returns 0 and adds nothing, so the list stays at 12.
        assertEquals(0, game.level.m_8767_(options, 100.0, 1.0, 0.0, 12, 0.5, 0.5, 0.5, 0.1));
        assertEquals(12, game.client.f_91061_.particles().size());
    }

    @Test
    void optionsSurviveTheBufferAndTheCommandText() throws CommandSyntaxException {
        Game.start();
        // The chosen values are exact in binary, so strict float equality after the round trip is
        // safe to assert.
        ECDirectionalParticleOptions directional = new ECDirectionalParticleOptions(ECParticles.BOOM.get(), 0.25F, -1.5F, 3.0F, 0.75F);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // Writes the four floats into the buffer. Reading back with the same type must return them
        // in order.
        directional.m_7711_(buffer);
        ECDirectionalParticleOptions read = ECDirectionalParticleOptions.DESERIALIZER.m_6507_(ECParticles.BOOM.get(), buffer);
        assertEquals(List.of(0.25F, -1.5F, 3.0F, 0.75F), List.of(read.dirX, read.dirY, read.dirZ, read.speed));

        // The command text is the type id followed by each value with four decimals. Parsing is
        // given only the text after the id, which begins with a space.
        String text = directional.m_5942_();
        assertEquals("essence:boom 0.2500 -1.5000 3.0000 0.7500", text);
        ECDirectionalParticleOptions parsed = ECDirectionalParticleOptions.DESERIALIZER.m_5739_(ECParticles.BOOM.get(),
                new StringReader(text.substring("essence:boom".length())));
        assertEquals(List.of(0.25F, -1.5F, 3.0F, 0.75F), List.of(parsed.dirX, parsed.dirY, parsed.dirZ, parsed.speed));

        ECRingParticleOptions ring = new ECRingParticleOptions(0.1F, 0.2F, 0.3F, 4.5F, 1.0F, 0.5F, 0.25F, 1);
        buffer = new FriendlyByteBuf(Unpooled.buffer());
        ring.m_7711_(buffer);
        // 32 bytes make eight 4-byte values: seven floats take 28, and the type id 1 takes the
        // remaining 4.
        assertEquals(32, buffer.readableBytes());
        ECRingParticleOptions ringRead = ECRingParticleOptions.DESERIALIZER.m_6507_(ECParticles.DASH_RING.get(), buffer);
        ECRingParticleOptions ringParsed = ECRingParticleOptions.DESERIALIZER.m_5739_(ECParticles.DASH_RING.get(),
                new StringReader(ring.m_5942_().substring("essence:dash_ring".length())));
        // The buffer copy and the parsed copy must both carry all seven floats and type id 1.
        for (ECRingParticleOptions copy : List.of(ringRead, ringParsed)) {
            assertEquals(List.of(0.1F, 0.2F, 0.3F, 4.5F, 1.0F, 0.5F, 0.25F),
                    List.of(copy.getDirX(), copy.getDirY(), copy.getDirZ(), copy.getSize(), copy.getR(), copy.getG(), copy.getB()));
            assertEquals(1, copy.getTypeId());
        }

        // A comma between numbers is rejected with CommandSyntaxException.
        assertThrows(CommandSyntaxException.class, () -> ECDirectionalParticleOptions.DESERIALIZER.m_5739_(
                ECParticles.BOOM.get(), new StringReader(" 0.1,0.2 0.3 0.4")));
        // For the ring, a fractional eighth value, 1.5, is rejected; that position holds the
        // whole-number type id.
        assertThrows(CommandSyntaxException.class, () -> ECRingParticleOptions.DESERIALIZER.m_5739_(
                ECParticles.DASH_RING.get(), new StringReader(" 0 0 0 1 1 1 1 1.5")));
    }
}
