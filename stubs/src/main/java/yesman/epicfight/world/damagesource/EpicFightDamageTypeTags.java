// Plain stand-in for Epic Fight (EpicFightDamageTypeTags), written from this mod's calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class EpicFightDamageTypeTags {
    /** Hits a guard cannot stop. */
    public static final TagKey<DamageType> GUARD_PUNCTURE = create("guard_puncture");
    /** Hits that cannot be blocked at all (the name keeps Epic Fight's spelling). */
    public static final TagKey<DamageType> UNBLOCKALBE = create("unblockable");

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(DamageType.REGISTRY, new ResourceLocation("epicfight", name));
    }
}
