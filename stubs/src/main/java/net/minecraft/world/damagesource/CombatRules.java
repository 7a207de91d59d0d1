// Plain stand-in for Minecraft 1.20.1 (CombatRules), written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.util.Mth;

public final class CombatRules {
    /**
     * getDamageAfterAbsorb: armor takes 4% of the damage per point, at most 20 points (80%). Big hits wear armor down:
     * it counts for armor - damage / (2 + toughness / 4), but never for less than a fifth of it.
     */
    public static float m_19272_(float damage, float armor, float toughness) {
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effectiveArmor = Mth.m_14036_(armor - damage / toughnessFactor, armor * 0.2F, 20.0F);
        return damage * (1.0F - effectiveArmor / 25.0F);
    }
}
