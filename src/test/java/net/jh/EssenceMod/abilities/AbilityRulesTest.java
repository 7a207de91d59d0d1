/*
 * Checks the mod's ability rules in a started Game, reading results from HostLines, which collects
 * "entity spawned", "damage dealt", "explosion at" and particle lines while it is open. Each test
 * starts its own Game and places a boss with AbilityJobsTest.boss. It then calls the ability code,
 * advances ticks and asserts on positions, phases, tags and collected lines. tickUntil and none
 * wait until earlier effects are gone, so later steps in the same test start from a quiet level.
 */
package net.jh.EssenceMod.abilities;

import static net.jh.EssenceMod.abilities.AbilityJobsTest.boss;
import static net.jh.EssenceMod.abilities.AbilityJobsTest.none;
import static net.jh.EssenceMod.abilities.AbilityJobsTest.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.AbilityTags.MobBlockHandler;
import net.jh.EssenceMod.entity.abilities.AbilityTags.MobBlockHandler.SkillShape;
import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.jh.EssenceMod.entity.abilities.lighting.LightningStrikeEntity;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class AbilityRulesTest {
    /**
     * One block state, reused for every spawned block and for the wall in the dash test.
     */
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();

    /**
     * Turns "entity spawned: RisingBlockEntity at (12.00, 0.00, -6.00)" into "12.00, 0.00, -6.00":
     * the +5 skips the five characters of " at (" and length() - 1 drops the closing bracket.
     * Spawn order is kept.
     */
    private static List<String> spawnedAt(HostLines lines, String type) {
        return lines.matching("entity spawned: " + type).stream()
                .map(line -> line.substring(line.indexOf(" at (") + 5, line.length() - 1)).toList();
    }

    @Test
    void risingBlocksKeepToTheirRangeAndSpotsAndHurtOnlyForTheirOwner() {
        Game game = Game.start();
        Mob boss = boss(game, 0.0, -2.0);
        try (HostLines lines = new HostLines()) {
            // The boss stands at (0, -2), so a target at x = 40 is 40 blocks away, past the 32
            // limit.
            assertNull(RisingBlockEntity.create(game.level, 40.0, 0.0, -2.0, STONE, boss, 5.0F), "over 32 blocks from the owner");
            RisingBlockEntity block = RisingBlockEntity.create(game.level, 0.4, 3.0, -0.6, STONE, boss, 5.0F);
            // The expected column rounds z -0.6 to -1 and x 0.4 to 0, and drops y from 3.0 to the
            // ground at 0.
            assertEquals("[0, 0, -1]", block.m_20183_().toString(), "the nearest column, on its ground");
            // The first 20 characters are exactly "damage dealt: Player", so this expects one hit
            // on the player and none on the boss at (0, -2).
            assertEquals(List.of("damage dealt: Player"), lines.matching("damage dealt").stream().map(l -> l.substring(0, 20)).toList(),
                    "the owner next to it is spared");
            // Same column as the first block, [0, 0, -1].
            assertNull(RisingBlockEntity.create(game.level, 0.0, 0.0, -1.0, STONE, boss, 5.0F), "the spot is taken");
            block.m_146870_();
            game.tick(25);
            // Only after m_146870_ and 25 ticks is the column accepted again. This block has a
            // null owner.
            assertNotNull(RisingBlockEntity.create(game.level, 0.0, 0.0, -1.0, STONE, null, 5.0F), "freed on removal");
            // The count is still 1, so the ownerless block added no damage line.
            assertEquals(1, lines.matching("damage dealt").size(), "an ownerless block hurts no one");
        }
    }

    @Test
    void blockLinesWaitTheirDelayAndShapeAroundTheirOrigin() {
        Game game = Game.start();
        Mob boss = boss(game, 0.0, -6.0);
        try (HostLines lines = new HostLines()) {
            MobBlockHandler.startBlockLines(boss, 10.0, 0.0, -6.0, SkillShape.CIRCLE, 1, 1, 1, 0.3, 0.5, 0.0, 0.5, 0.0);
            game.tick(10);
            // Ten ticks pass with no spawn, so the 0.5 delay is read as seconds at 20 ticks each.
            assertTrue(lines.matching("RisingBlockEntity").isEmpty(), "half a second is 10 ticks");
            game.tick();
            // Six spots in spawn order around the origin (10, -6), with x from 9 to 12 and z from
            // -7 to -5.
            assertEquals(List.of("12.00, 0.00, -6.00", "11.00, 0.00, -5.00", "9.00, 0.00, -5.00", "9.00, 0.00, -6.00",
                    "9.00, 0.00, -7.00", "11.00, 0.00, -7.00"), spawnedAt(lines, "RisingBlockEntity"), "radius 1.5 round the origin");
            // Waits until every RisingBlockEntity is gone, so the fan's spawns are not mixed with
            // the circle's.
            tickUntil(game, () -> none(game, RisingBlockEntity.class));

            lines.clear();
            // The fan has no origin argument, so the boss's place and angles, both 0 here, decide
            // where it opens.
            boss.m_7678_(0.0, 0.0, -6.0, 0.0F, 0.0F);
            MobBlockHandler.startBlockLines(boss, SkillShape.FAN, 3, 3, 2, 0.3, 0.5, 90.0, 0.0, -1.0);
            game.tick(5);
            // Three rings of three, each listed +x side, centre, then -x side, relative to the
            // boss at z -6. The first ring is at (1, 1), (0, 2), (-1, 1), the second at (2, 2),
            // (0, 4), (-2, 2), the third at (4, 4), (0, 5), (-4, 4). All three rings appear within
            // 5 ticks.
            assertEquals(List.of("1.00, 0.00, -5.00", "0.00, 0.00, -4.00", "-1.00, 0.00, -5.00",
                    "2.00, 0.00, -4.00", "0.00, 0.00, -2.00", "-2.00, 0.00, -4.00",
                    "4.00, 0.00, -2.00", "0.00, 0.00, -1.00", "-4.00, 0.00, -2.00"), spawnedAt(lines, "RisingBlockEntity"),
                    "45 degrees either side of the facing, a ring every 2 ticks");
            // The last startBlockLines argument, -1.0, yields 15.00 on the player at the origin.
            assertTrue(lines.matching("damage dealt").get(0).contains("Player at (0.00, 0.00, 0.00) took 15.00"),
                    "a damage below 0 falls back to 15");
            tickUntil(game, () -> none(game, RisingBlockEntity.class));
        }
    }

    @Test
    void dashesStopAtWallsChargesNeedATargetAndAYOnlyFreezeLetsTheBossWalk() {
        Game game = Game.start();
        Mob boss = boss(game, 0.0, -10.0);
        // A wall 3 wide (x -1 to 1) and 3 high (y 0 to 2) at z = -8, between the boss at z = -10
        // and the origin.
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y < 3; y++) {
                game.level.setBlock(new BlockPos(x, y, -8), STONE);
            }
        }
        AbilityTags.dash(boss, 1.1, 20, true);
        game.tick(3);
        assertFalse(boss.m_19880_().contains("dashh"), "stopped by the wall");
        // The boss ends half of m_20205_ short of the wall's face at z = -8, not inside it.
        assertEquals(-8.0 - boss.m_20205_() / 2.0, boss.m_20189_(), 1e-6);

        boss.m_6710_(null);
        // The "dashn" tag alone starts a charge; with the target cleared on the line before, one
        // tick removes the tag.
        boss.m_20049_("dashn");
        game.tick();
        assertFalse(boss.m_19880_().contains("dashn"), "no target, no charge");

        boss.m_7678_(0.0, 5.0, -6.0, 0.0F, 0.0F);
        boss.m_6710_(game.player);
        AbilityTags.freezeInPlace(boss, 5, true);
        game.tick(3);
        assertEquals(5.0, boss.m_20186_(), 1e-9, "held in the air");
        assertTrue(boss.m_20189_() > -6.0, "still walks toward the player");
    }

    @Test
    void aFarOwnerDropsItsBlockAndAnUnaimedBlockFliesAlongTheOwnersLook() {
        Game game = Game.start();
        Mob boss = boss(game, 0.0, -6.0);
        try (HostLines lines = new HostLines()) {
            SummonedSizeBlockEntity.summonSizeBlock(boss, 3.0, 0.0, 0.5, 3.0, 1.0F, 5.0, null, 4.0F, 1.0);
            // The newest entity is taken as the summoned block, which relies on the level
            // appending spawns at the end of its list.
            SummonedSizeBlockEntity block = (SummonedSizeBlockEntity) game.level.entities().get(game.level.entities().size() - 1);
            assertEquals(3.0, block.m_20185_(), 1e-9, "an offset is used as given");
            game.tick(15);
            // Moving the owner to z = -70 puts it far from the block near z = -6; one tick later
            // the block has switched to PLUMMETING.
            boss.m_6021_(0.0, 0.0, -70.0);
            game.tick();
            assertEquals(SummonedSizeBlockEntity.Phase.PLUMMETING, block.getPhase());
            tickUntil(game, block::m_213877_);
            assertEquals(0.0, block.m_20186_(), 1e-9, "exploded on the ground");
            // Exactly one explosion particle line is expected, sent where the block hit the ground
            // at y 0.
            assertEquals(1, lines.matching("particles sent: minecraft:explosion").size());

            boss.m_7678_(0.0, 0.0, -6.0, 0.0F, 30.0F);
            boss.m_6710_(null);
            lines.clear();
            SummonedSizeBlockEntity.summonSizeBlock(boss, 0.0, 0.0, 0.5, 3.0, 1.0F, 0.0, null, 4.0F, 1.0);
            SummonedSizeBlockEntity unaimed = (SummonedSizeBlockEntity) game.level.entities().get(game.level.entities().size() - 1);
            tickUntil(game, () -> unaimed.getPhase() == SummonedSizeBlockEntity.Phase.FLYING);
            game.tick(5);
            assertTrue(unaimed.m_20189_() > -6.0, "ahead of the boss, not behind it");

            game.player.m_7678_(0.0, 0.0, 0.0, 0.0F, -90.0F);
            SummonedSizeBlockEntity.summonSizeBlock(game.player, 0.0, 0.0, 0.5, 3.0, 1.0F, 0.0, null, 4.0F, 2.0);
            SummonedSizeBlockEntity skyward = (SummonedSizeBlockEntity) game.level.entities().get(game.level.entities().size() - 1);
            tickUntil(game, skyward::m_213877_);
            // The player's second angle is -90 here; the block is only removed once its y passes
            // m_151558_.
            assertTrue(skyward.m_20186_() > game.level.m_151558_(), "a block launched at the sky is removed above the world");
        }
    }

    @Test
    void aStrikeHitsEachEntityOnceSparesItsOwnerAndFades() {
        Game game = Game.start();
        Mob boss = boss(game, 0.5, 0.0);
        try (HostLines lines = new HostLines()) {
            LightningStrikeEntity strike = ECEntities.LIGHTNING_STRIKE.get().m_20615_(game.level);
            strike.m_6034_(0.0, 0.0, 0.0);
            strike.setOwner(boss);
            game.level.m_7967_(strike);
            game.tick(7);
            // The boss at (0.5, 0) is near the strike but is never hit, and the player is hit only
            // once in 7 ticks.
            assertEquals(1, lines.matching("damage dealt").size(), "the player once, the boss never");
            assertTrue(lines.matching("damage dealt").get(0).contains("Player at (0.00, 0.00, 0.00) took 9.00 mob damage from CE6"));
            game.tick();
            // One tick after the 7 checked ticks the strike has been removed.
            assertTrue(strike.m_213877_(), "gone after 7 ticks");

            LightningStrikeEntity ownerless = ECEntities.LIGHTNING_STRIKE.get().m_20615_(game.level);
            ownerless.m_6034_(0.5, 0.0, 0.0);
            game.level.m_7967_(ownerless);
            game.tick(30);
            assertEquals(2, lines.matching("damage dealt").size());
            // Without an owner the second line names CE6 with generic damage, so the boss itself
            // is now hit.
            assertTrue(lines.matching("damage dealt").get(1).contains("CE6") && lines.matching("damage dealt").get(1).contains("generic damage"),
                    "an ownerless strike spares no one");
        }
    }

    @Test
    void landedBombsWaitTheirSmokeOrAToucherAndRoundsNeedALivingOwner() {
        Game game = Game.start();
        Mob boss = boss(game, 0.0, -20.0);
        boss.m_6710_(null);
        try (HostLines lines = new HostLines()) {
            ENBoomEntity smoke = ENBoomEntity.throwBoom(boss, 30.0F, 0.4F, 90.0F, false, null);
            ENBoomEntity waiting = ENBoomEntity.throwBoom(boss, 30.0F, 0.4F, -90.0F, true, null);
            game.tick(10);
            List<String> landed = List.of(smoke.toString(), waiting.toString());
            game.tick(50);
            assertTrue(lines.matching("explosion at").isEmpty());
            game.tick(10);
            // No explosion by tick 60 and one by tick 70, which fits a 60-tick fuse that starts on
            // landing.
            assertEquals(1, lines.matching("explosion at").size(), "3 seconds after landing");
            // Only the bomb thrown with false went off; the one thrown with true still waits.
            assertTrue(smoke.m_213877_() && !waiting.m_213877_(), landed.toString());
            // An unchanged toString is taken as the waiting bomb not having moved.
            assertEquals(landed.get(1), waiting.toString(), "a landed bomb stays put");

            ServerPlayer stepper = new ServerPlayer(game.level, "Stepper");
            stepper.m_6034_(waiting.m_20185_(), 0.0, waiting.m_20189_());
            game.level.m_7967_(stepper);
            game.tick();
            // A player put at the waiting bomb's x and z sets it off within one tick, taking 6.00
            // thrown damage.
            assertTrue(lines.matching("damage dealt: Stepper").get(0).contains("took 6.00 thrown damage"), "touched, it goes off");
            assertTrue(waiting.m_213877_());

            ENBoomEntity.throwBoom(boss, 0.0F, 0.0F, 0.0F, true, 0.1F, null, ENBoomEntity.ATTACK_TYPE_ELECTRIC);
            boss.m_146870_();
            game.tick(40);
            // The third explosion line comes from this electric bomb, although its owner was
            // removed before it went off.
            assertEquals(3, lines.matching("explosion at").size());
            // No LightningStrikeEntity spawn line appears, because the bomb's owner is no longer
            // alive.
            assertTrue(lines.matching("LightningStrikeEntity").isEmpty(), "no rounds without a living owner");
        }
    }
}
