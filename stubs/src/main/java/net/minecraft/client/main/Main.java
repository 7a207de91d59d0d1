// Plain stand-in for the game's own start: boots the mod through the loader and plays one short session.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One single-player session: the player, in the enlightened armor, places the Enlightened Block on flat ground
 * and right-clicks it holding the structure finder; the game runs in real time (20 ticks a second) until the
 * boss appears, then it fights the player for a while (until the player dies, at most 300 ticks). The host's lines are printed with the game time; lines that repeat in
 * one tick are shown once with their count, and lines that come back every tick once in five seconds.
 */
public class Main {
    private static final int FIGHT_TICKS = 300;

    public static void main(String[] args) throws InterruptedException {
        Printer printer = new Printer();
        HostLog.printWith(printer);
        ModLoader loader = ModLoader.boot();
        HostLog.line(loader.modId() + " loaded with " + loader.registered().size() + " registered ids");
        Game game = Game.start();
        printer.game = game;

        BlockPos block = new BlockPos(0, 0, 4);
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(item("essence:enlightened_helmet")));
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(item("essence:enlightened_chestplate")));
        game.player.m_8061_(EquipmentSlot.LEGS, new ItemStack(item("essence:enlightened_leggings")));
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("essence:enlightened_block")));
        game.level.useItemOn(game.player, InteractionHand.MAIN_HAND, block.m_7495_());
        game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("essence:structure_finder"), 3));
        game.level.useItemOn(game.player, InteractionHand.MAIN_HAND, block);

        EntityType<?> bossType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("essence:enlightened_one"));
        long start = System.nanoTime();
        while (boss(game, bossType) == null && System.nanoTime() - start < 8_000_000_000L) {
            game.tick();
            Thread.sleep(Math.max(0, (start + game.level.m_46467_() * 50_000_000L - System.nanoTime()) / 1_000_000));
        }
        for (int i = 0; i < FIGHT_TICKS && game.player.m_6084_(); i++) {
            game.tick();
        }
        printer.flush();
        Entity boss = boss(game, bossType);
        System.out.println(String.format(Locale.ROOT, "session over after %.2f s: %s, %s (%d repeated lines left out)",
                game.level.m_46467_() / 20.0, game.player, boss != null ? boss : "no boss", printer.left));
        // The game's exit: it ends the threads the session left running.
        System.exit(0);
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private static Entity boss(Game game, EntityType<?> type) {
        return game.level.entities().stream().filter(entity -> entity.m_6095_() == type && entity.m_6084_()).findFirst().orElse(null);
    }

    /** Prints each tick's lines at the tick's end, folding the repeats. */
    private static final class Printer implements Consumer<String> {
        private static final int SHOW_EVERY_TICKS = 100;
        private final Map<String, Line> tickLines = new LinkedHashMap<>();
        private final Map<String, Long> lastSeen = new HashMap<>();
        private final Map<String, Long> lastShown = new HashMap<>();
        private Game game;
        private long tick = -1;
        private int left;

        @Override
        public void accept(String text) {
            if (game == null) {
                System.out.println(text);
                return;
            }
            long now = game.level.m_46467_();
            if (now != tick) {
                flush();
                tick = now;
            }
            tickLines.computeIfAbsent(text.replaceAll("-?\\d+(\\.\\d+)?", "#"), key -> new Line(text)).count++;
        }

        void flush() {
            for (Map.Entry<String, Line> entry : tickLines.entrySet()) {
                String key = entry.getKey();
                Line line = entry.getValue();
                Long seen = lastSeen.put(key, tick);
                Long shown = lastShown.get(key);
                if (seen != null && seen == tick - 1 && shown != null && tick - shown < SHOW_EVERY_TICKS) {
                    left += line.count;
                    continue;
                }
                lastShown.put(key, tick);
                System.out.println(String.format(Locale.ROOT, "[%6.2f s] ", tick / 20.0) + line.first + (line.count > 1 ? "  (x" + line.count + ")" : ""));
            }
            tickLines.clear();
        }

        private static final class Line {
            private final String first;
            private int count;

            Line(String first) {
                this.first = first;
            }
        }
    }
}
