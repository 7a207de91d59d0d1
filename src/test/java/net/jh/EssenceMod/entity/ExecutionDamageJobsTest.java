package net.jh.EssenceMod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;
import org.junit.jupiter.api.Test;

class ExecutionDamageJobsTest {
    /** A world whose player wears armor 10 with toughness 5. */
    private static Game armoredPlayer() {
        Game game = Game.start();
        game.player.m_21051_(Attributes.f_22284_).m_22100_(10.0);
        game.player.m_21051_(Attributes.f_22285_).m_22100_(5.0);
        return game;
    }

    /** An attacker that is not in the level, so nothing but the execution acts. */
    private static LivingEntity attacker(Game game, RegistryObject<? extends EntityType<? extends LivingEntity>> type) {
        LivingEntity entity = type.get().m_20615_(game.level);
        entity.m_6034_(1.5, 0.0, 0.0);
        return entity;
    }

    /** The health the target loses to the execution's first hit. */
    private static float executionHit(LivingEntity executor, LivingEntity target, boolean assassination) {
        float before = target.m_21223_();
        assertTrue(ExecutionHandler.entityForceExecute(executor, target, assassination));
        return before - target.m_21223_();
    }

    @Test
    void ce6ExecutionOfThePlayerIsScaledAndRecomputedAgainstReducedArmor() {
        Game game = armoredPlayer();
        LivingEntity ce6 = attacker(game, ECEntities.CE6);
        // 4 after armor 10 / toughness 5 is 2.597, times 0.25 against armor 6 / toughness 3.
        assertEquals(0.4995F, executionHit(ce6, game.player, false), 1e-3F);
        float before = game.player.m_21223_();
        game.tick(ExecutionHandler.EXECUTION_TICKS);
        // The finishing hit (EXECUTION_FINISHED) of 2 is scaled the same way.
        assertEquals(0.2388F, before - game.player.m_21223_(), 1e-3F);
    }

    @Test
    void eachBossHasItsOwnFactorsAndOtherDamageIsLeftAlone() {
        Map<RegistryObject<? extends EntityType<? extends LivingEntity>>, Float> expected = Map.of(
                ECEntities.CE5, 2.8140F,                // 16 -> 11.69 * 0.3 against armor 8 / toughness 3
                ECEntities.WITHER_SLAVE_KNIGHT, 1.5378F, // 10 -> 7.23 * 0.3 against armor 8 / toughness 4
                ECEntities.WITHER_SLAVE, 7.2308F);       // another attacker: only the game's armor
        for (Map.Entry<RegistryObject<? extends EntityType<? extends LivingEntity>>, Float> entry : expected.entrySet()) {
            Game game = armoredPlayer();
            assertEquals(entry.getValue(), executionHit(attacker(game, entry.getKey()), game.player, false), 1e-3F,
                    entry.getKey().getId().toString());
        }

        Game game = armoredPlayer();
        LivingEntity ce6 = attacker(game, ECEntities.CE6);
        float before = game.player.m_21223_();
        game.player.m_6469_(game.level.m_269111_().m_269333_(ce6), 4.0F);
        assertEquals(2.5969F, before - game.player.m_21223_(), 1e-3F, "CE6 hit without an execution tag");
    }

    @Test
    void assassinatedCe6TakesLessExecutionDamage() {
        Game game = Game.start();
        // The player's execution hit of 2 after CE6's armor 6 is 1.6.
        assertEquals(1.6F * 0.65F, executionHit(game.player, attacker(game, ECEntities.CE6), true), 1e-3F);
        assertEquals(1.6F, executionHit(game.player, attacker(game, ECEntities.CE6), false), 1e-3F, "not assassinated");
    }
}
