// Plain stand-in for Minecraft 1.20.1 (LootTable), written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A loot table read from its data file: pools, each rolled a constant number of times while its
 * conditions hold; each roll gives one of the pool's entries, all equally likely. Supported: the
 * entry minecraft:item and the condition minecraft:random_chance. Anything else is refused when the
 * file is read.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** getRandomItems: the stacks one roll of the table gives. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        RandomSource random = params.getLevel().m_213780_();
        for (Pool pool : pools) {
            pool.roll(random, out);
        }
        return out;
    }

    static LootTable parse(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(Pool.parse(pool.getAsJsonObject()));
            }
        }
        return new LootTable(pools);
    }

    private static String typeOf(JsonObject json, String key) {
        String type = json.get(key).getAsString();
        return type.contains(":") ? type : "minecraft:" + type;
    }

    /**
     * Unlike Minecraft, which picks entries by their weight and adds bonus_rolls, this stub
     * ignores both, so the entries are equally likely.
     */
    private record Pool(int rolls, List<Item> entries, List<Float> chances) {
        static Pool parse(JsonObject json) {
            List<Item> entries = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                String type = typeOf(entry, "type");
                if (!type.equals("minecraft:item")) {
                    throw new IllegalArgumentException("Unsupported loot entry type " + type);
                }
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                if (item == null) {
                    throw new IllegalArgumentException("Unknown item in loot entry: " + entry.get("name"));
                }
                entries.add(item);
            }
            List<Float> chances = new ArrayList<>();
            if (json.has("conditions")) {
                for (JsonElement element : json.getAsJsonArray("conditions")) {
                    JsonObject condition = element.getAsJsonObject();
                    String kind = typeOf(condition, "condition");
                    if (!kind.equals("minecraft:random_chance")) {
                        throw new IllegalArgumentException("Unsupported loot condition " + kind);
                    }
                    chances.add(condition.get("chance").getAsFloat());
                }
            }
            // Rolls must be a plain integer here. Minecraft also takes number providers such as
            // uniform ranges, which fail at getAsInt in this stub.
            return new Pool(json.get("rolls").getAsInt(), entries, chances);
        }

        void roll(RandomSource random, List<ItemStack> out) {
            for (float chance : chances) {
                if (random.m_188501_() >= chance) {
                    return;
                }
            }
            for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
                // The count is always 1, because entry functions such as set_count, which
                // Minecraft applies, are not read here.
                out.add(new ItemStack(entries.get(random.m_188503_(entries.size())), 1));
            }
        }
    }
}
