/*
 * Checks the mod's stamina rework against the Epic Fight player patch. It covers a shorter regen
 * wait after a dodge, bounds on the configured wait, cases where the wait is left alone, reworked
 * costs for a roll and for attacks with a listed weapon, a once-per-tick attack charge capped at
 * the stamina left, and costs left unchanged elsewhere. Config is written as TOML into a per-test
 * temp folder and loaded into EssenceStaminaConfig.SPEC, sometimes in the middle of a test. After
 * each test a file name that is never written is loaded. Time moves with game.tick, and waits and
 * stamina are read back from the patch.
 */
package net.jh.EssenceMod.stamina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.config.EssenceStaminaConfig;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.client.main.Game;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import yesman.epicfight.gameasset.EpicFightSkills;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

class StaminaJobsTest {
    @TempDir
    Path configDir;

    /** Loads the mod's config as the loader does, from essence-common.toml in a temp folder. */
    private void loadConfig(String toml) throws IOException {
        // Boot runs first. The config is then found by its spec, and orElseThrow fails the test
        // when no config matches.
        ModLoader.boot();
        ModConfig config = ModLoadingContext.get().getConfigs().stream()
                .filter(c -> c.spec() == EssenceStaminaConfig.SPEC).findFirst().orElseThrow();
        // The file gets the name ModConfig gives it, inside the temp folder, and writeString
        // replaces it on every call.
        Path file = configDir.resolve(config.fileName());
        Files.writeString(file, toml);
        config.spec().load(file);
    }

    private void enableRework(int regenAwaitTicks) throws IOException {
        // Only these two keys are written, and a later call replaces the whole file, so keys from
        // an earlier call are not kept.
        loadConfig("[stamina_rework]\nenableStaminaRework = true\n"
                + "[stamina_rework.fast_regen_cooldown]\nregenAwaitTicksOverride = " + regenAwaitTicks + "\n");
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        // absent.toml is never created in the temp folder.
        EssenceStaminaConfig.SPEC.load(configDir.resolve("absent.toml"));
    }

    private static PlayerPatch<?> patch(Game game) {
        return EpicFightCapabilities.getEntityPatch(game.player, PlayerPatch.class);
    }

    @Test
    void reworkShortensTheRegenWaitAfterADodge() throws IOException {
        enableRework(5);
        assertTrue(EssenceStaminaConfig.ENABLE_STAMINA_REWORK.get());
        Game game = Game.start();
        PlayerPatch<?> patch = patch(game);
        // A roll sets Epic Fight's wait to 30 at once. One tick later the rework has cut it to the
        // override 5, and six more ticks are enough for stamina to rise.
        assertTrue(patch.useSkill(EpicFightSkills.ROLL));
        assertEquals(30, patch.getStaminaRegenAwaitTicks());
        game.tick();
        assertEquals(5, patch.getStaminaRegenAwaitTicks(), "shortened to the override");
        float spent = patch.getStamina();
        game.tick(6);
        assertTrue(patch.getStamina() > spent, "regenerating after the short wait");
    }

    @Test
    void anOverrideOutOfRangeGoesToTheNearestBound() throws IOException {
        // 0 is stored as 1 and 45 as 30, so the override is held within 1 to 30.
        enableRework(0);
        assertEquals(1, EssenceStaminaConfig.REGEN_AWAIT_TICKS_OVERRIDE.get());
        enableRework(45);
        assertEquals(30, EssenceStaminaConfig.REGEN_AWAIT_TICKS_OVERRIDE.get());
        Game game = Game.start();
        PlayerPatch<?> patch = patch(game);
        patch.useSkill(EpicFightSkills.ROLL);
        game.tick();
        // With an override of 30, the tick only counts Epic Fight's own 30 down to 29.
        assertEquals(29, patch.getStaminaRegenAwaitTicks(), "a 30-tick override leaves Epic Fight's wait as it is");
    }

    @Test
    void regenWaitIsKeptAtZeroStaminaWithTheReworkOffOrTheFastCooldownOff() throws IOException {
        Game game = Game.start();
        PlayerPatch<?> patch = patch(game);
        patch.useSkill(EpicFightSkills.ROLL);
        game.tick();
        // With no rework config the wait just counts down, 30 to 29.
        assertEquals(29, patch.getStaminaRegenAwaitTicks(), "rework off by default");

        // With the rework on but the fast cooldown off, the next tick takes 29 to 28.
        loadConfig("[stamina_rework]\nenableStaminaRework = true\n"
                + "[stamina_rework.fast_regen_cooldown]\nenableFastRegenCooldown = false\n");
        game.tick();
        assertEquals(28, patch.getStaminaRegenAwaitTicks(), "fast cooldown off");

        enableRework(1);
        // Override 1 would cut the wait, but with stamina at 0 the wait only counts down, 28 to
        // 27.
        patch.setStamina(0.0F);
        game.tick();
        assertEquals(27, patch.getStaminaRegenAwaitTicks(), "zero stamina keeps the wait");
    }

    @Test
    void dodgeAndTableWeaponAttackCostTheReworkedAmounts() throws IOException {
        enableRework(1);
        Game game = Game.start();
        PlayerPatch<?> patch = patch(game);
        float max = patch.getMaxStamina();
        assertTrue(patch.useSkill(EpicFightSkills.ROLL));
        // With the rework, a roll costs 4.4 / 2.2 = 2.0 instead of 4.4.
        assertEquals(max - 4.4F / 2.2F, patch.getStamina(), 1e-4, "roll 4.4 / 2.2");

        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
        float before = patch.getStamina();
        assertTrue(patch.useSkill(EpicFightSkills.BASIC_ATTACK));
        // The staff attack costs 2.3, which the message ties to a spear entry in a cost table.
        assertEquals(before - 2.3F, patch.getStamina(), 1e-4, "spear from the table");
    }

    @Test
    void attackIsChargedOncePerTickCappedAtStaminaLeftAndCanceledAtZero() throws IOException {
        enableRework(1);
        Game game = Game.start();
        game.tick();
        PlayerPatch<?> patch = patch(game);
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
        float max = patch.getMaxStamina();
        // Two attacks in the same tick both succeed, but 2.3 is charged only once.
        assertTrue(patch.useSkill(EpicFightSkills.BASIC_ATTACK));
        assertTrue(patch.useSkill(EpicFightSkills.BASIC_ATTACK));
        assertEquals(max - 2.3F, patch.getStamina(), 1e-4, "second attack in the same tick is free");

        game.tick();
        patch.setStamina(1.0F);
        // With 1.0 left, the 2.3 cost brings stamina to exactly 0 and the attack still goes
        // through.
        assertTrue(patch.useSkill(EpicFightSkills.BASIC_ATTACK));
        assertEquals(0.0F, patch.getStamina(), 1e-6, "2.3 capped at the 1.0 left");

        // In the next tick at 0 stamina, the attack returns false and exactly one cancel line is
        // recorded.
        game.tick();
        try (HostLines lines = new HostLines()) {
            assertFalse(patch.useSkill(EpicFightSkills.BASIC_ATTACK));
            assertEquals(1, lines.matching("skill canceled: Player epicfight:basic_attack").size(), lines.all().toString());
        }
    }

    @Test
    void otherSkillsNonWeaponsAndTheReworkOffKeepEpicFightsCost() throws IOException {
        Game game = Game.start();
        PlayerPatch<?> patch = patch(game);
        float max = patch.getMaxStamina();
        // With the rework off, the roll takes the full 4.4.
        patch.useSkill(EpicFightSkills.ROLL);
        assertEquals(max - 4.4F, patch.getStamina(), 1e-4, "rework off");

        enableRework(1);
        // Stamina is reset to max before each check, so each cost is measured on its own.
        patch.setStamina(max);
        patch.useSkill(EpicFightSkills.GUARD);
        assertEquals(max - 2.0F, patch.getStamina(), 1e-4, "guard keeps its cost");
        // The greataxe attack costs 1.0 even with the rework on; the message calls it an item that
        // is no Epic Fight weapon.
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.WITHERED_GREATAXE.get()));
        patch.setStamina(max);
        patch.useSkill(EpicFightSkills.BASIC_ATTACK);
        assertEquals(max - 1.0F, patch.getStamina(), 1e-4, "item that is no Epic Fight weapon");
    }
}
