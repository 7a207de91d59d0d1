/*
 * Checks that each listed entity type can be created in a fresh Game, placed, ticked and drawn by
 * the renderer named for it, with results read from HostLines log lines. A second test sets the
 * CE5 boss bar beside an ordinary boss overlay entry and checks that only the ordinary one is
 * drawn the plain way. A third test places the slave head block and checks its block-entity
 * renderer.
 */
package net.jh.EssenceMod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.jh.EssenceMod.EssenceMod;
import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.block.ModBlockEntities;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class EntityJobsTest {
    @Test
    void everyRegisteredTypeSpawnsTicksAndIsDrawnByItsRenderer() {
        // The LinkedHashMap keeps insertion order, so types are checked in the order listed and
        // the first failing id is the one reported.
        Map<RegistryObject<? extends EntityType<?>>, String> renderers = new LinkedHashMap<>();
        renderers.put(ECEntities.CE6, "PHumanoidRenderer");
        renderers.put(ECEntities.CE6_CLONE, "PCE6CloneRenderer");
        renderers.put(ECEntities.WITHER_SLAVE, "WitherSlaveRenderer");
        renderers.put(ECEntities.WITHER_SLAVE_KNIGHT, "WitherSlaveKnightRenderer");
        renderers.put(ECEntities.ENBOOM, "ENBoomRenderer");
        renderers.put(ECEntities.LIGHTNING_STRIKE, "LightningStrikeRenderer");
        renderers.put(ECEntities.RISING_SPIKE, "RisingSpikeRenderer");
        renderers.put(ECEntities.TOMBSTONE, "TombstoneRenderer");
        renderers.put(ECEntities.SMOKE_HOMING_PROJECTILE, "SmokeHomingProjectileRenderer");
        renderers.put(ECEntities.WITHER_SLASH_PROJECTILE, "WitherSlashProjectileRenderer");
        renderers.put(ECEntities.SUMMONED_SIZE_BLOCK, "SummonedSizeBlockRenderer");
        renderers.put(EssenceMod.RISING_BLOCK, "RisingBlockRenderer");
        renderers.put(ECEntities.CE5, "CE5Renderer");
        for (Map.Entry<RegistryObject<? extends EntityType<?>>, String> entry : renderers.entrySet()) {
            // A new Game for each type limits the spawn and draw lines to that one entity.
            Game game = Game.start();
            try (HostLines lines = new HostLines()) {
                Entity entity = entry.getKey().get().m_20615_(game.level);
                entity.m_6034_(6.0, 0.0, 6.0);
                game.level.m_7967_(entity);
                game.tick(100);
                String id = entry.getKey().getId().toString();
                // Exactly one spawn line must appear; the trailing space stops a name that is a
                // prefix of another name from matching too.
                assertEquals(1, lines.matching("entity spawned: " + entity.name() + " ").size(), id);
                List<String> drawn = lines.matching("entity drawn: " + entity.name() + " by " + entry.getValue());
                assertFalse(drawn.isEmpty(), id + " drawn");
                // Any draw line containing "(missing)" fails, and the first draw line is shown in
                // the message.
                assertTrue(drawn.stream().noneMatch(line -> line.contains("(missing)")), drawn.get(0));
            }
        }
    }

    @Test
    void ce5BarIsDrawnByItsOwnHandlerAndOtherBarsAreLeftAlone() {
        Game game = Game.start();
        Entity boss = ECEntities.CE5.get().m_20615_(game.level);
        boss.m_6034_(4.0, 0.0, 0.0);
        game.level.m_7967_(boss);
        // A bar unrelated to CE5, with a random id and progress 0.5, is put on the client overlay
        // before the tick.
        game.client.bossOverlay.update(UUID.randomUUID(), Component.m_237113_("Other"), 0.5F);
        try (HostLines lines = new HostLines()) {
            game.tick();
            // Cutting each line at " at " drops the draw position, so only bar names are compared;
            // CE5's bar must not appear here, since it is drawn through its bossbar/ce5 textures.
            assertEquals(List.of("gui boss bar \"Other\""), lines.matching("gui boss bar").stream()
                    .map(line -> line.substring(0, line.indexOf(" at "))).toList(), "only the other bar is drawn the vanilla way");
            assertFalse(lines.matching("bossbar/ce5").isEmpty(), lines.all().toString());
            assertTrue(lines.matching("(missing)").isEmpty());
        }
    }

    @Test
    void slaveHeadBlockEntityIsDrawnBySlaveHeadRenderer() {
        Game game = Game.start();
        game.level.setBlock(new BlockPos(2, 0, 2), ModBlockEntities.SLAVE_HEAD.get().m_49966_());
        try (HostLines lines = new HostLines()) {
            game.tick();
            // Exactly one draw line at (2, 0, 2) is expected for the placed block, and the full
            // log is shown on failure.
            assertEquals(1, lines.matching("block entity drawn: SlaveHeadBlockEntity at (2, 0, 2) by SlaveHeadRenderer").size(),
                    lines.all().toString());
        }
    }
}
