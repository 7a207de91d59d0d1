/*
 * Drives the CE6 boss through its life in a started Game, reading most results from HostLines log
 * lines. It covers the summoning sequence started by a Structure Finder on placed Enlightened
 * Blocks, the phase-one fight with its bar and music, the damage clamp and phase-two storm,
 * clones, and the timed loot drop. The summoning test stamps each HostLog line with the
 * milliseconds elapsed since start and runs ticks against the wall clock. The summon, tickUntil
 * and clones helpers are shared with EnlightenedOneRulesTest.
 */
package net.jh.EssenceMod.entity.stick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.HostLog;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class EnlightenedOneJobsTest {
    /** Summons the boss the way the Enlightened Block does at the end of its sequence. */
    static CE6 summon(Game game, double x, double z) {
        return ECEntities.CE6.get().m_20592_(game.level, null, game.player, BlockPos.m_274561_(x, 0, z),
                MobSpawnType.SPAWN_EGG, true, true);
    }

    /** Ticks (keeping the player alive) until the condition holds; fails after the given ticks. */
    static void tickUntil(Game game, int maxTicks, BooleanSupplier done) {
        // The condition is checked before each tick, so no tick runs if it already holds;
        // refilling the player's health every tick keeps the boss's target alive.
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) {
            game.player.m_21153_(game.player.m_21233_());
            game.tick();
        }
        assertTrue(done.getAsBoolean(), "not reached in " + maxTicks + " ticks");
    }

    static List<CE6Clone> clones(Game game) {
        // Clones already removed are left out, so the list holds only live clones, in the order
        // level.entities() gives.
        return game.level.entities().stream().filter(e -> e instanceof CE6Clone && !e.m_213877_()).map(e -> (CE6Clone) e).toList();
    }

    @Test
    void finderClickRunsTheSummoningSequenceOnTheClock() throws InterruptedException {
        Game game = Game.start();
        ServerPlayer player = game.player;
        // Three Enlightened Blocks, one for each of the three positions used below.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_BLOCK.get(), 3));
        BlockPos block = new BlockPos(0, 0, 4);
        BlockPos creativeBlock = new BlockPos(0, 0, -40);
        BlockPos replacedBlock = new BlockPos(0, 0, -80);
        // Each position gets its Enlightened Block by using the stack on m_7495_ of it; the later
        // check that the block at (0, 0, 4) is removed relies on this.
        game.level.useItemOn(player, InteractionHand.MAIN_HAND, block.m_7495_());
        game.level.useItemOn(player, InteractionHand.MAIN_HAND, creativeBlock.m_7495_());
        game.level.useItemOn(player, InteractionHand.MAIN_HAND, replacedBlock.m_7495_());
        // Corner stands 10 blocks along both x and z from the first block's centre (0.5, 4.5),
        // about 14 blocks diagonally, while Outside stands 11.5 blocks straight along z; only
        // Corner is expected to get darkness.
        ServerPlayer inCorner = new ServerPlayer(game.level, "Corner");
        inCorner.m_6034_(10.5, 0.0, 14.5);
        game.level.m_7967_(inCorner);
        ServerPlayer outside = new ServerPlayer(game.level, "Outside");
        outside.m_6034_(0.5, 0.0, 16.0);
        game.level.m_7967_(outside);

        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
        // The staff does nothing on the block; only the Structure Finder starts the sequence.
        assertEquals(InteractionResult.PASS, game.level.useItemOn(player, InteractionHand.MAIN_HAND, block));
        ItemStack finders = new ItemStack(ModItem.STRUCTURE_FINDER.get(), 2);
        player.m_8061_(EquipmentSlot.MAINHAND, finders);

        List<String> stamped = new ArrayList<>();
        long start = System.nanoTime();
        // Every host log line is stored with the elapsed milliseconds in front, which assertNear
        // later parses; stop runs in finally, so the watcher is removed even when an assertion
        // fails.
        Runnable stop = HostLog.watch(line -> stamped.add((System.nanoTime() - start) / 1_000_000 + " " + line));
        try {
            assertEquals(InteractionResult.SUCCESS, game.level.useItemOn(player, InteractionHand.MAIN_HAND, block));
            assertEquals(1, finders.getCount(), "one finder spent");
            // A second click on the running block returns CONSUME and leaves the count at one.
            assertEquals(InteractionResult.CONSUME, game.level.useItemOn(player, InteractionHand.MAIN_HAND, block));
            assertEquals(1, finders.getCount(), "a second click while the sequence runs spends nothing");
            // Sets the ability flag that the next assertion treats as creative mode, so the click
            // on creativeBlock starts a sequence without spending a finder.
            player.m_150110_().f_35937_ = true;
            assertEquals(InteractionResult.SUCCESS, game.level.useItemOn(player, InteractionHand.MAIN_HAND, creativeBlock));
            assertEquals(1, finders.getCount(), "nothing spent in creative");
            // The third sequence starts and its block is replaced by another block at once, so no
            // boss may come from it.
            game.level.useItemOn(player, InteractionHand.MAIN_HAND, replacedBlock);
            game.level.setBlock(replacedBlock, Blocks.f_50069_.m_49966_());
            // Real time drives this loop rather than a tick count: ticks run about 50 ms apart for
            // 5.4 s, past the 5000 ms spawn mark.
            while (System.nanoTime() - start < 5_400_000_000L) {
                game.tick();
                Thread.sleep(50);
            }
        } finally {
            stop.run();
        }

        // Only chimes at the first block's centre (0.50, 0.50, 4.50) are counted, which leaves out
        // the other two sequences.
        List<String> chimes = at(stamped, "sound played: minecraft:block.note_block.chime (blocks) at (0.50, 0.50, 4.50)");
        assertEquals(3, chimes.size(), stamped.toString());
        String[] pitches = {"1.40", "1.80", "2.20"};
        // Chime i is expected at i × 1000 ms, with the pitch rising 0.4 each step: 0 ms at 1.40,
        // 1000 ms at 1.80, 2000 ms at 2.20.
        for (int i = 0; i < 3; i++) {
            assertNear(i * 1000, chimes.get(i));
            assertTrue(chimes.get(i).endsWith("pitch " + pitches[i]), chimes.get(i));
        }
        // 3 chimes × 3 blocks × 120 particles gives 1080 end_rod lines, counted across all blocks.
        assertEquals(3 * 3 * 120, at(stamped, "particles sent: minecraft:end_rod x0").size(), "120 gathering particles a chime, each block");
        // Darkness for 40 ticks reaches the player near 4000 ms, one second before the strike.
        assertNear(4000, at(stamped, "effect applied: minecraft:darkness for 40 ticks, amplifier 0, on Player ").get(0));
        assertEquals(1, at(stamped, "effect applied: minecraft:darkness for 40 ticks, amplifier 0, on Corner").size());
        assertTrue(at(stamped, "on Outside").isEmpty());
        // The lightning, the removal of the block at (0, 0, 4) and the boss spawn all fall near
        // 5000 ms.
        assertNear(5000, at(stamped, "entity spawned: LightningBolt").get(0));
        assertNear(5000, at(stamped, "block removed: essence:enlightened_block at [0, 0, 4]").get(0));
        assertNear(5000, at(stamped, "entity spawned: CE6#").get(0));

        List<CE6> bosses = game.level.entities().stream().filter(e -> e instanceof CE6).map(e -> (CE6) e).toList();
        // Two bosses are expected: one from the first block and one from the creative click.
        assertEquals(2, bosses.size(), "none from the replaced block");
        assertSame(Blocks.f_50069_, game.level.m_8055_(replacedBlock).getBlock(), "the replacement stays");
        // Where each boss appeared: above its block (it may have moved since).
        List<String> spawns = at(stamped, "entity spawned: CE6#");
        // The regex fixes x and z but accepts any y.
        assertTrue(spawns.stream().anyMatch(line -> line.matches(".* at \\(0\\.50, [0-9.]+, 4\\.50\\)")), spawns.toString());
        // The first block's boss is found by its name in a spawn line at x 0.50 and z 4.50, since
        // its current position may differ.
        CE6 boss = bosses.stream().filter(b -> spawns.stream().anyMatch(line -> line.contains(b.name() + " at (0.50,")
                && line.endsWith(", 4.50)"))).findFirst().orElseThrow();
        assertTrue(boss.m_19880_().contains("tellb"));
        // The summoned boss carries the staff in hand and three armor pieces.
        assertSame(ModItem.ENLIGHTENED_STAFF.get(), boss.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertSame(ModItem.ENLIGHTENED_HELMET.get(), boss.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertSame(ModItem.ENLIGHTENED_CHESTPLATE.get(), boss.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertSame(ModItem.ENLIGHTENED_LEGGINGS.get(), boss.m_6844_(EquipmentSlot.LEGS).m_41720_());
        assertFalse(ModBlockEntities.ENLIGHTENED_BLOCK.get() == game.level.m_8055_(block).getBlock());
    }

    private static List<String> at(List<String> stamped, String part) {
        return stamped.stream().filter(line -> line.contains(part)).toList();
    }

    private static void assertNear(long expectedMs, String stampedLine) {
        // The stamp is everything before the first space.
        long ms = Long.parseLong(stampedLine.substring(0, stampedLine.indexOf(' ')));
        // The window runs from 20 ms early to 500 ms late to allow for the sleeps and tick time;
        // an expected 4000 accepts stamps from 3980 to 4500.
        assertTrue(ms >= expectedMs - 20 && ms <= expectedMs + 500, "at " + expectedMs + " ms: " + stampedLine);
    }

    @Test
    void bossFightsThePlayerWithItsPhaseOneMovesUnderItsBarAndMusic() {
        Game game = Game.start();
        try (HostLines lines = new HostLines()) {
            CE6 boss = summon(game, 0, 6);
            // Waits up to 1200 ticks until the player has taken damage and the boss has logged at
            // least two behavior roots.
            tickUntil(game, 1200, () -> !lines.matching("damage dealt: Player").isEmpty()
                    && lines.matching("behavior root: " + boss.name()).size() >= 2);
            assertSame(game.player, boss.m_5448_());
            // root#11 is the phase-change root, which must not run while health stays above 55%.
            assertTrue(lines.matching("root#11").isEmpty(), "no phase change above 55%");
            assertTrue(lines.matching("CE6Clone").isEmpty(), "no clones in phase one");
            assertFalse(lines.matching("animation played: " + boss.name()).isEmpty());
            assertFalse(lines.matching("effect applied: combat_evolution:full_stun_immunity").isEmpty());
            List<String> music = lines.matching("music play requested: Player");
            assertEquals(1, music.size(), music.toString());
            // Exactly one music request is expected, for music.ancient as a fresh start, resolved
            // to its ogg file.
            assertTrue(music.get(0).contains("essence:music.ancient (fresh start") && music.get(0).endsWith("-> essence:sounds/music.ancient.ogg"));

            // 90 fall damage leaves health below 375, so the health bar is less than full width.
            boss.m_6469_(game.level.m_269111_().fall(), 90.0F);
            lines.clear();
            game.tick();
            assertTrue(boss.m_21223_() < 375.0F);
            float stamina = EpicFightCapabilities.getEntityPatch(boss, CE6Patch.class).getStamina();
            // The health bar width is 244 × health / 375, rounded; at 285 health that is 185.44,
            // drawn as 185.
            assertFalse(lines.matching("gui blit essence:textures/gui/bossbar/health.png at 91,3 size "
                    + Math.round(244 * boss.m_21223_() / 375.0F) + "x32 uv 6,0").isEmpty(), lines.all().toString());
            assertFalse(lines.matching("gui blit essence:textures/gui/bossbar/background.png at 85,3 size 256x32").isEmpty());
            // The stamina bar width is 248 × stamina / 55, rounded, using the stamina read from
            // the boss's CE6Patch after the same tick.
            assertFalse(lines.matching("gui blit essence:textures/gui/bossbar/stamina.png at 89,3 size "
                    + Math.round(248 * stamina / 55.0F) + "x32 uv 4,0").isEmpty(), lines.all().toString());
            assertFalse(lines.matching("gui text \"The Enlightened One\"").isEmpty());
        }
    }

    @Test
    void firstDeepHitStopsAtSixtyPercentAndTheNextPhaseBringsTheStorm() {
        Game game = Game.start();
        // The damage checks run with the player 100 blocks away, and the player is brought back
        // before phase two.
        game.player.m_6021_(100.0, 0.0, 0.0);
        CE6 boss = summon(game, 0, 6);
        boss.m_6469_(game.level.m_269111_().fall(), 300.0F);
        // 60% of 375 is 225: taking 300 off 375 would leave 75, but the first hit past 60% is held
        // at 225.
        assertEquals(225.0F, boss.m_21223_(), 1e-3, "the first hit past 60% stops at 60%");
        // After 11 ticks, 60 damage goes through in full, leaving 165, which is below the 55% mark
        // of 206.25.
        game.tick(11);
        boss.m_6469_(game.level.m_269111_().fall(), 60.0F);
        assertEquals(165.0F, boss.m_21223_(), 1e-3, "later hits go through");

        try (HostLines lines = new HostLines()) {
            game.player.m_6021_(0.0, 0.0, 0.0);
            // The player is kept alive: a dead target would make the boss heal and start over.
            tickUntil(game, 1200, () -> {
                game.player.m_21153_(20.0F);
                return boss.getPersistentData().m_128471_("ce6_phase2_enlighten_seen");
            });
            // root#11 runs exactly once and brings resistance, one lightning bolt, rain for 12000
            // ticks, 120 end_rod particles and a soft change to music.brave.
            assertEquals(1, lines.matching("behavior root: " + boss.name() + " root#11").size());
            assertFalse(lines.matching("effect applied: minecraft:resistance for 40 ticks, amplifier 3, on " + boss.name()).isEmpty());
            assertEquals(1, lines.matching("entity spawned: LightningBolt").size());
            assertEquals(List.of("weather: rain for 12000 ticks"), lines.matching("weather"));
            assertEquals(1, lines.matching("particles sent: minecraft:end_rod x120").size());
            assertEquals(1, lines.matching("music play requested: Player essence:music.brave (soft change").size());
            assertTrue(boss.isSparkActive());
            assertFalse(boss.m_19880_().contains("phase2_enlighten"), "the trigger tag is used up");
            assertFalse(lines.matching("gui text \"You have seen only my shadow.\"").isEmpty());

            List<Integer> strikeTicks = new ArrayList<>();
            // Over 110 ticks, new LightningStrikeEntity spawns are counted per tick as the
            // difference before and after that tick.
            for (int tick = 0; tick < 110; tick++) {
                int before = lines.matching("entity spawned: LightningStrikeEntity").size();
                game.player.m_21153_(20.0F);
                game.tick();
                int strikes = lines.matching("entity spawned: LightningStrikeEntity").size() - before;
                // Spawns in the first 41 ticks are ignored; each later tick with strikes must hold
                // five to eight of them and come 30 or 31 ticks after the previous one.
                if (tick > 40 && strikes > 0) {
                    assertTrue(strikes >= 5 && strikes <= 8, strikes + " random strikes");
                    strikeTicks.add(tick);
                }
            }
            assertTrue(strikeTicks.size() >= 2, strikeTicks.toString());
            for (int i = 1; i < strikeTicks.size(); i++) {
                int gap = strikeTicks.get(i) - strikeTicks.get(i - 1);
                assertTrue(gap >= 30 && gap <= 31, strikeTicks.toString());
            }
            assertTrue(lines.matching("gui text \"Now behold the light!\"").size() > 0);
            float health = boss.m_21223_();
            // playerAttack returns false, and health is unchanged while phase two runs.
            assertFalse(boss.m_6469_(game.level.m_269111_().playerAttack(game.player), 50.0F), "phase two shrugs off hits");
            assertEquals(health, boss.m_21223_());
        }
    }

    @Test
    void phaseTwoMovesSummonClonesThatFollowTheirPatternAndExpire() {
        Game game = Game.start();
        CE6 boss = summon(game, 0, 6);
        // 180 of 375 is 48%, which is under 55%, so the boss moves to phase two and can summon
        // clones.
        boss.m_21153_(180.0F);
        try (HostLines lines = new HostLines()) {
            tickUntil(game, 2000, () -> !clones(game).isEmpty());
            CE6Clone clone = clones(game).get(0);
            game.tick(2);
            // The clone's behavior root index is its pattern minus one.
            assertFalse(lines.matching("behavior root: " + clone.name() + " root#" + (clone.getPattern() - 1) + " (").isEmpty(),
                    lines.matching("behavior root").toString());
            assertFalse(lines.matching("animation played: " + clone.name()).isEmpty());
            assertSame(game.player, boss.m_5448_());
            assertSame(game.player, clone.m_5448_(), "the clone fights its owner's target");
            tickUntil(game, 200, () -> {
                // Checked on every tick while waiting: there are never more than two live clones.
                assertTrue(clones(game).size() <= 2);
                return clone.m_213877_();
            });
            // The expired clone logs its removal exactly once.
            assertEquals(1, lines.matching("entity removed: " + clone.name()).size());
        }
    }

    @Test
    void deadBossDropsItsLootOnceAsProtectedItemsAtDeathTickThirty() {
        Game game = Game.start();
        game.player.m_6021_(100.0, 0.0, 0.0);
        try (HostLines lines = new HostLines()) {
            List<String> drops = List.of();
            // Drops are random, so up to twelve bosses are killed until one drops something; the
            // lines are cleared before each attempt.
            for (int attempt = 0; attempt < 12 && drops.isEmpty(); attempt++) {
                CE6 boss = summon(game, 0, 6);
                boss.m_21153_(10.0F);
                lines.clear();
                // 100 player damage against a boss at 10 health kills it and logs exactly one
                // death.
                assertTrue(boss.m_6469_(game.level.m_269111_().playerAttack(game.player), 100.0F));
                assertEquals(1, lines.matching("entity died: " + boss.name()).size());
                // After 29 ticks nothing has dropped and the body is still present; the 30th tick
                // removes it and spawns the drops.
                game.tick(29);
                assertTrue(lines.matching("entity spawned: ItemEntity").isEmpty(), "nothing before tick 30");
                assertFalse(boss.m_213877_());
                game.tick();
                assertTrue(boss.m_213877_());
                drops = lines.matching("entity spawned: ItemEntity");
                // Forty more ticks must spawn no further items, so the table rolls once.
                game.tick(40);
                assertEquals(drops, lines.matching("entity spawned: ItemEntity"), "the table rolls once");
            }
            assertFalse(drops.isEmpty());
            // One kill yields at most two items and at most one staff.
            assertTrue(drops.size() <= 2, drops.toString());
            assertTrue(drops.stream().filter(line -> line.contains("enlightened_staff")).count() <= 1);
            for (net.minecraft.world.entity.Entity entity : game.level.entities()) {
                if (entity instanceof net.minecraft.world.entity.item.ItemEntity item) {
                    // Every item in the level must be an Enlightened staff, helmet, chestplate or
                    // leggings, and it must refuse 100 player damage.
                    assertTrue(item.name().matches(".*essence:enlightened_(staff|helmet|chestplate|leggings)\\]"), item.name());
                    assertFalse(item.m_6469_(game.level.m_269111_().playerAttack(game.player), 100.0F), "protected");
                }
            }
        }
    }
}
