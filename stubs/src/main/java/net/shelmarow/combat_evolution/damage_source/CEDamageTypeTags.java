// Plain stand-in for Combat Evolution (CEDamageTypeTags), written from this mod's calls.
package net.shelmarow.combat_evolution.damage_source;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class CEDamageTypeTags {
    /** The damage of an execution. */
    public static final TagKey<DamageType> EXECUTION = create("execution");
    /** The finishing hit that ends an execution. */
    public static final TagKey<DamageType> EXECUTION_FINISHED = create("execution_finished");

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(DamageType.REGISTRY, new ResourceLocation("combat_evolution", name));
    }
}
