/*
 * Checks the boss's health and phase rules using the helpers of EnlightenedOneJobsTest. These
 * rules are the single damage clamp between 55% and 60%, the heal and reset after the target is
 * lost, the teleport to a target far above, and the two clone slots whose deaths break the boss.
 * inPhaseTwo sets the health, then ticks until the phase-two flag is seen, so those tests start
 * from the state after the phase change.
 */
package net.jh.EssenceMod.entity.stick;

import static net.jh.EssenceMod.entity.stick.EnlightenedOneJobsTest.clones;
import static net.jh.EssenceMod.entity.stick.EnlightenedOneJobsTest.summon;
import static net.jh.EssenceMod.entity.stick.EnlightenedOneJobsTest.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.minecraft.client.main.Game;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class EnlightenedOneRulesTest {
    /** A boss at the given health that has gone through its phase change with the player next to it. */
    private static CE6 inPhaseTwo(Game game, float health) {
        CE6 boss = summon(game, 0, 6);
        boss.m_21153_(health);
        // The player is kept alive: a dead target would make the boss heal and start over.
        tickUntil(game, 1200, () -> {
            game.player.m_21153_(20.0F);
            return boss.getPersistentData().m_128471_("ce6_phase2_enlighten_seen");
        });
        return boss;
    }

    @Test
    void hitsBetweenFiftyFiveAndSixtyPercentUseUpTheClampForNothing() {
        Game game = Game.start();
        game.player.m_6021_(100.0, 0.0, 0.0);
        CE6 boss = summon(game, 0, 6);
        DamageSource fall = game.level.m_269111_().fall();
        // 217.5 is 58% of 375, between 55% (206.25) and 60% (225); the 10 damage is absorbed
        // entirely, and ce6_neutralize_used is set.
        boss.m_21153_(217.5F);
        boss.m_6469_(fall, 10.0F);
        assertEquals(217.5F, boss.m_21223_(), 1e-3);
        assertTrue(boss.getPersistentData().m_128471_("ce6_neutralize_used"));
        // After 11 ticks the clamp is spent, and the same 10 damage lands, taking 217.5 to 207.5.
        game.tick(11);
        boss.m_6469_(fall, 10.0F);
        assertEquals(207.5F, boss.m_21223_(), 1e-3);
    }

    @Test
    void lostTargetHealsAndResetsThePhaseAndATargetFarAboveDrawsATeleport() {
        Game game = Game.start();
        CE6 boss = inPhaseTwo(game, 180.0F);
        try (HostLines lines = new HostLines()) {
            game.player.m_6021_(100.0, 0.0, 0.0);
            // With the player 100 blocks off, after 55 ticks the boss has no target but still has
            // 180 health; by 65 ticks it is back at 375.
            game.tick(55);
            assertNull(boss.m_5448_());
            assertEquals(180.0F, boss.m_21223_(), "not before 60 ticks without a target");
            game.tick(10);
            assertEquals(375.0F, boss.m_21223_());
            CompoundTag data = boss.getPersistentData();
            // The reset clears all three phase flags, stops the player's music and turns sparking
            // off.
            for (String key : List.of("ce6_phase2_used", "ce6_phase2_enlighten_seen", "ce6_neutralize_used")) {
                assertFalse(data.m_128471_(key), key);
            }
            assertFalse(lines.matching("music stop requested: Player").isEmpty());
            assertFalse(boss.isSparkActive());
        }

        game.player.m_6021_(0.0, 0.0, 0.0);
        // The player returns and is targeted again before the height checks.
        tickUntil(game, 100, () -> boss.m_5448_() == game.player);
        game.player.m_6021_(boss.m_20185_() + 1.0, 19.0, boss.m_20189_());
        game.player.m_20242_(true);
        game.tick();
        // A target 19 blocks up draws no teleport: the boss stays below y 5.
        assertTrue(boss.m_20186_() < 5.0, "19 blocks is not enough");
        try (HostLines lines = new HostLines()) {
            game.player.m_6021_(boss.m_20185_() + 1.0, 30.0, boss.m_20189_());
            game.tick();
            // At 30 blocks up, the boss teleports to within 0.2 of the player's height, with one
            // enderman teleport sound.
            assertEquals(game.player.m_20186_(), boss.m_20186_(), 0.2);
            double dx = boss.m_20185_() - game.player.m_20185_();
            double dz = boss.m_20189_() - game.player.m_20189_();
            // Only horizontal distance counts; for example, dx 3 and dz 0 give 3, which is inside
            // the 1.5 to 4 range.
            double distance = Math.sqrt(dx * dx + dz * dz);
            assertTrue(distance >= 1.5 && distance <= 4.0, "next to the target (2 to 3.5 blocks, then a step of its own): " + distance);
            assertEquals(1, lines.matching("sound played: minecraft:entity.enderman.teleport (hostile)").size());
        }
    }

    @Test
    void clonesShareTwoHealthSlotsAndTwoCloneDeathsOpenThePhaseTwoBoss() {
        Game game = Game.start();
        CE6 boss = inPhaseTwo(game, 200.0F);
        for (int i = 0; i < 3; i++) {
            // Three summon calls yield only two clones, each starting at 35 health.
            boss.summonClone(game.player, 5, 180, 1, 6);
        }
        List<CE6Clone> first = clones(game);
        assertEquals(2, first.size(), "at most two clones");
        assertEquals(35.0F, first.get(0).m_21223_());
        DamageSource fall = game.level.m_269111_().fall();
        first.get(0).m_6469_(fall, 10.0F);
        assertEquals(25.0F, first.get(0).m_21223_());
        // Waits up to 130 ticks for both first clones to expire.
        tickUntil(game, 130, () -> first.get(0).m_213877_() && first.get(1).m_213877_());

        boss.summonClone(game.player, 5, 180, 1, 6);
        boss.summonClone(game.player, 5, 180, 1, 6);
        List<CE6Clone> second = clones(game);
        // New clones take their slots' banked health: the slot whose clone lost 10 resumes at 25,
        // and the other at 35.
        assertEquals(List.of(25.0F, 35.0F), second.stream().map(CE6Clone::m_21223_).toList(), "expired clones bank their health per slot");

        CE6Patch patch = EpicFightCapabilities.getEntityPatch(boss, CE6Patch.class);
        second.get(0).m_6469_(fall, 100.0F);
        // One clone death leaves stamina status COMMON; a clone summoned into that slot starts at
        // 35, and the boss still refuses player hits.
        assertEquals(StaminaStatus.COMMON, patch.getStaminaStatus(), "one death is not enough");
        boss.summonClone(game.player, 5, 180, 1, 6);
        assertEquals(35.0F, clones(game).get(1).m_21223_(), "a death empties its slot's bank");
        float before = boss.m_21223_();
        assertFalse(boss.m_6469_(game.level.m_269111_().playerAttack(game.player), 200.0F));
        assertEquals(before, boss.m_21223_());

        second.get(1).m_6469_(fall, 100.0F);
        // The second clone death sets BREAK, the bar draws stamina_break, and fall damage then
        // lands on the boss.
        assertEquals(StaminaStatus.BREAK, patch.getStaminaStatus());
        try (HostLines lines = new HostLines()) {
            game.tick();
            assertFalse(lines.matching("gui blit essence:textures/gui/bossbar/ce5/stamina_break.png at 85,3 size 256x32").isEmpty(),
                    "the bar shows the break");
        }
        assertTrue(boss.m_6469_(fall, 100.0F));
        // 187.5 is half of 375; the 100 damage must take the boss below it.
        assertTrue(boss.m_21223_() < 187.5F, "broken, it falls below half: " + boss.m_21223_());
    }
}
