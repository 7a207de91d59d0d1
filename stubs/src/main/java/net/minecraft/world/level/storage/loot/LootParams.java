// Plain stand-in for Minecraft 1.20.1 (LootParams), written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** What a loot roll knows: its level and its parameters. */
public final class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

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

        /** withLuck: no table here rolls by luck. */
        public Builder m_287239_(float luck) {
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
            return new LootParams(level);
        }
    }
}
