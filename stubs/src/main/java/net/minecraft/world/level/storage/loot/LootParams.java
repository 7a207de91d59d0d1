// Plain stand-in for Minecraft 1.20.1 (LootParams), written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** What a loot roll knows: its level, its parameters and the luck of whoever gets the loot. */
public final class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = Map.copyOf(params);
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public float getLuck() {
        return luck;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** withOptionalParameter: a null value leaves the parameter out. */
        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        /** withLuck */
        public Builder m_287239_(float luck) {
            this.luck = luck;
            return this;
        }

        /** create: the set's required parameters must all be there, and no parameter it does not allow. */
        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> param : set.getRequired()) {
                if (!params.containsKey(param)) {
                    throw new IllegalArgumentException("Missing required loot parameter " + param.getName());
                }
            }
            for (LootContextParam<?> param : params.keySet()) {
                if (!set.getAllowed().contains(param)) {
                    throw new IllegalArgumentException("Loot parameter " + param.getName() + " is not allowed here");
                }
            }
            return new LootParams(level, params, luck);
        }
    }
}
