// Plain stand-in for Minecraft 1.20.1 (LootContextParamSets), written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    /** ENTITY: the drops of an entity that died. */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_),
            Set.of(LootContextParams.f_81458_, LootContextParams.f_81456_));
}
