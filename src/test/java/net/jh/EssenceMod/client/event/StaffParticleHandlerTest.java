/*
 * Checks which essence particles appear on each client tick by reading the log lines a HostLines
 * collects around a started Game. While the player holds the Enlightened Staff, it counts
 * subtle_light glows near the holder. After the staff is removed, it spawns a CE6 boss at low
 * health with its phase tag and counts lightning_spark lines until a heal turns them off. Lines
 * are cleared before each tick, so every count covers exactly one tick.
 */
package net.jh.EssenceMod.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StaffParticleHandlerTest {
    @Test
    void staffTipsGlowEachClientTickAndASparkingBossAlsoSparks() {
        Game game = Game.start();
        try (HostLines lines = new HostLines()) {
            game.tick(3);
            // Three ticks with nothing in hand set the baseline: no line may mention any essence
            // particle.
            assertTrue(lines.matching("particle spawned: essence:").isEmpty(), "nothing without the staff");

            game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItem.ENLIGHTENED_STAFF.get()));
            int glowing = 0;
            for (int tick = 0; tick < 20; tick++) {
                lines.clear();
                game.tick();
                List<String> glow = lines.matching("particle spawned: essence:subtle_light");
                // Each tick must produce two to four glows, which is the two staff tips plus at
                // most two extras.
                assertTrue(glow.size() >= 2 && glow.size() <= 4, glow.toString());
                glowing += glow.size();
                for (String line : glow) {
                    // Every glow must lie within 3 blocks of the point (0, 1, 0) that
                    // distanceFromOrigin measures from.
                    assertTrue(distanceFromOrigin(line) < 3.0, line);
                }
                assertTrue(lines.matching("lightning_spark").isEmpty());
            }
            // Twenty ticks of exactly two glows would total 40, so a sum above 40 shows that at
            // least one tick had an extra.
            assertTrue(glowing > 40, "now and then a tip pops an extra glow");

            game.player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            CE6 boss = ECEntities.CE6.get().m_20592_(game.level, null, game.player, new BlockPos(40, 0, 0),
                    MobSpawnType.SPAWN_EGG, true, true);
            // 150 is below 55% of 375 (206.25), and together with the phase2_enlighten tag it
            // leaves isSparkActive true.
            boss.m_21153_(150.0F);
            boss.m_20049_("phase2_enlighten");
            int sparks = 0;
            for (int tick = 0; tick < 10; tick++) {
                lines.clear();
                game.tick();
                assertTrue(boss.isSparkActive());
                List<String> tick_sparks = lines.matching("particle spawned: essence:lightning_spark");
                assertTrue(tick_sparks.size() >= 2, "both tips spark");
                sparks += tick_sparks.size();
            }
            // Ten ticks of only the two tip sparks would total 20, so more than 20 shows the body
            // sparks as well.
            assertTrue(sparks > 20, "the body joints spark too");
            // 375 is above 55%, so sparking must stop; the first tick lets the change take hold,
            // and only the tick after it is checked.
            boss.m_21153_(375.0F);
            game.tick();
            lines.clear();
            game.tick();
            assertEquals(List.of(), lines.matching("lightning_spark"), "no sparks once healed above 55%");
        }
    }

    private static double distanceFromOrigin(String line) {
        // Takes the text between the first '(' and the first ')' and splits it on ", " into x, y
        // and z; a line without both parentheses or with fewer than three parts throws.
        String[] xyz = line.substring(line.indexOf('(') + 1, line.indexOf(')')).split(", ");
        double x = Double.parseDouble(xyz[0]);
        // Lowering y by one measures the distance from (0, 1, 0) rather than from the origin.
        double y = Double.parseDouble(xyz[1]) - 1.0;
        double z = Double.parseDouble(xyz[2]);
        return Math.sqrt(x * x + y * y + z * z);
    }
}
