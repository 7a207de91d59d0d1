// Plain stand-in for Minecraft 1.20.1 (LootTable), written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A loot table read from its data file: pools, each rolled a number of times (plus bonus rolls times luck);
 * each roll picks one of the pool's entries whose conditions hold, by weight (plus quality times luck).
 * Supported: entries minecraft:item, minecraft:empty and minecraft:loot_table; the function minecraft:set_count;
 * the conditions minecraft:random_chance, minecraft:random_chance_with_looting (no looting here),
 * minecraft:killed_by_player and minecraft:inverted; numbers as constants or minecraft:constant,
 * minecraft:uniform and minecraft:binomial providers. Anything else is refused when the file is read.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(new ResourceLocation("empty"), List.of());

    private final List<Pool> pools;

    private LootTable(ResourceLocation id, List<Pool> pools) {
        this.pools = pools;
    }

    /** getRandomItems: the stacks one roll of the table gives, split to the items' stack sizes. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        roll(params, out);
        List<ItemStack> split = new ArrayList<>();
        for (ItemStack stack : out) {
            int left = stack.getCount();
            int max = Math.max(1, stack.m_41720_().getMaxStackSize());
            while (left > 0) {
                int n = Math.min(left, max);
                split.add(new ItemStack(stack.m_41720_(), n));
                left -= n;
            }
        }
        return split;
    }

    private void roll(LootParams params, List<ItemStack> out) {
        for (Pool pool : pools) {
            pool.roll(params, out);
        }
    }

    // ---- reading ----

    static LootTable parse(ResourceLocation id, JsonObject json, Function<ResourceLocation, LootTable> tables) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(Pool.parse(pool.getAsJsonObject(), tables));
            }
        }
        return new LootTable(id, pools);
    }

    private static List<Condition> readConditions(JsonObject json) {
        List<Condition> out = new ArrayList<>();
        if (json.has("conditions")) {
            for (JsonElement c : json.getAsJsonArray("conditions")) {
                out.add(Condition.parse(c.getAsJsonObject()));
            }
        }
        return out;
    }

    private static boolean allHold(List<Condition> conditions, LootParams params, RandomSource random) {
        for (Condition condition : conditions) {
            if (!condition.test(params, random)) {
                return false;
            }
        }
        return true;
    }

    private static String typeOf(JsonObject json, String key) {
        String type = json.get(key).getAsString();
        return type.contains(":") ? type : "minecraft:" + type;
    }

    private record Pool(NumberProvider rolls, NumberProvider bonusRolls, List<Entry> entries, List<Condition> conditions) {
        static Pool parse(JsonObject json, Function<ResourceLocation, LootTable> tables) {
            NumberProvider rolls = NumberProvider.parse(json.get("rolls"));
            NumberProvider bonus = json.has("bonus_rolls") ? NumberProvider.parse(json.get("bonus_rolls")) : NumberProvider.constant(0);
            List<Entry> entries = new ArrayList<>();
            JsonArray array = json.has("entries") ? json.getAsJsonArray("entries") : new JsonArray();
            for (JsonElement entry : array) {
                entries.add(Entry.parse(entry.getAsJsonObject(), tables));
            }
            return new Pool(rolls, bonus, entries, readConditions(json));
        }

        void roll(LootParams params, List<ItemStack> out) {
            RandomSource random = params.getLevel().m_213780_();
            if (!allHold(conditions, params, random)) {
                return;
            }
            int times = rolls.sampleInt(random) + (int) Math.floor(bonusRolls.sample(random) * params.getLuck());
            for (int i = 0; i < times; i++) {
                rollOnce(params, random, out);
            }
        }

        private void rollOnce(LootParams params, RandomSource random, List<ItemStack> out) {
            List<Entry> usable = new ArrayList<>();
            int total = 0;
            for (Entry entry : entries) {
                if (allHold(entry.conditions(), params, random)) {
                    int weight = entry.weight(params.getLuck());
                    if (weight > 0) {
                        usable.add(entry);
                        total += weight;
                    }
                }
            }
            if (total == 0) {
                return;
            }
            int pick = random.m_188503_(total);
            for (Entry entry : usable) {
                pick -= entry.weight(params.getLuck());
                if (pick < 0) {
                    entry.create(params, random, out);
                    return;
                }
            }
        }
    }

    private record Entry(String type, ResourceLocation name, int weight, int quality, NumberProvider count,
                         List<Condition> conditions, Function<ResourceLocation, LootTable> tables) {
        static Entry parse(JsonObject json, Function<ResourceLocation, LootTable> tables) {
            String type = typeOf(json, "type");
            ResourceLocation name = json.has("name") ? new ResourceLocation(json.get("name").getAsString()) : null;
            if (!type.equals("minecraft:item") && !type.equals("minecraft:empty") && !type.equals("minecraft:loot_table")) {
                throw new IllegalArgumentException("Unsupported loot entry type " + type);
            }
            if (!type.equals("minecraft:empty") && name == null) {
                throw new IllegalArgumentException("Loot entry " + type + " without a name");
            }
            if (type.equals("minecraft:item") && ForgeRegistries.ITEMS.getValue(name) == null) {
                throw new IllegalArgumentException("Unknown item in loot entry: " + name);
            }
            NumberProvider count = NumberProvider.constant(1);
            if (json.has("functions")) {
                for (JsonElement f : json.getAsJsonArray("functions")) {
                    JsonObject function = f.getAsJsonObject();
                    String kind = typeOf(function, "function");
                    if (!kind.equals("minecraft:set_count")) {
                        throw new IllegalArgumentException("Unsupported loot function " + kind);
                    }
                    if (function.has("conditions")) {
                        throw new IllegalArgumentException("Conditions on loot functions are not supported");
                    }
                    NumberProvider set = NumberProvider.parse(function.get("count"));
                    boolean add = function.has("add") && function.get("add").getAsBoolean();
                    NumberProvider before = count;
                    count = add ? new NumberProvider() {
                        @Override
                        public double sample(RandomSource random) {
                            return before.sampleInt(random) + set.sampleInt(random);
                        }
                    } : set;
                }
            }
            int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            int quality = json.has("quality") ? json.get("quality").getAsInt() : 0;
            return new Entry(type, name, weight, quality, count, readConditions(json), tables);
        }

        int weight(float luck) {
            return Math.max(0, (int) Math.floor(weight + quality * luck));
        }

        void create(LootParams params, RandomSource random, List<ItemStack> out) {
            switch (type) {
                case "minecraft:item" -> {
                    Item item = ForgeRegistries.ITEMS.getValue(name);
                    int n = count.sampleInt(random);
                    if (item != null && n > 0) {
                        out.add(new ItemStack(item, n));
                    }
                }
                case "minecraft:loot_table" -> tables.apply(name).roll(params, out);
                default -> {
                }
            }
        }
    }

    private interface Condition {
        boolean test(LootParams params, RandomSource random);

        static Condition parse(JsonObject json) {
            String kind = typeOf(json, "condition");
            return switch (kind) {
                case "minecraft:random_chance", "minecraft:random_chance_with_looting" -> {
                    float chance = json.get("chance").getAsFloat();
                    yield (params, random) -> random.m_188501_() < chance;
                }
                case "minecraft:killed_by_player" -> (params, random) -> params.hasParam(LootContextParams.f_81456_);
                case "minecraft:inverted" -> {
                    Condition term = parse(json.getAsJsonObject("term"));
                    yield (params, random) -> !term.test(params, random);
                }
                default -> throw new IllegalArgumentException("Unsupported loot condition " + kind);
            };
        }
    }

    private abstract static class NumberProvider {
        abstract double sample(RandomSource random);

        int sampleInt(RandomSource random) {
            return (int) Math.round(sample(random));
        }

        static NumberProvider constant(double value) {
            return new NumberProvider() {
                @Override
                double sample(RandomSource random) {
                    return value;
                }
            };
        }

        static NumberProvider parse(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return constant(json.getAsDouble());
            }
            JsonObject object = json.getAsJsonObject();
            String kind = object.has("type") ? typeOf(object, "type") : "minecraft:uniform";
            switch (kind) {
                case "minecraft:constant":
                    return constant(object.get("value").getAsDouble());
                case "minecraft:uniform": {
                    NumberProvider min = parse(object.get("min"));
                    NumberProvider max = parse(object.get("max"));
                    return new NumberProvider() {
                        @Override
                        double sample(RandomSource random) {
                            double lo = min.sample(random);
                            return lo + random.m_188500_() * (max.sample(random) - lo);
                        }

                        @Override
                        int sampleInt(RandomSource random) {
                            int lo = (int) Math.floor(min.sample(random));
                            int hi = (int) Math.floor(max.sample(random));
                            return hi <= lo ? lo : lo + random.m_188503_(hi - lo + 1);
                        }
                    };
                }
                case "minecraft:binomial": {
                    NumberProvider n = parse(object.get("n"));
                    NumberProvider p = parse(object.get("p"));
                    return new NumberProvider() {
                        @Override
                        double sample(RandomSource random) {
                            int trials = n.sampleInt(random);
                            double chance = p.sample(random);
                            int hits = 0;
                            for (int i = 0; i < trials; i++) {
                                if (random.m_188500_() < chance) {
                                    hits++;
                                }
                            }
                            return hits;
                        }
                    };
                }
                default:
                    throw new IllegalArgumentException("Unsupported number provider " + kind);
            }
        }
    }
}
