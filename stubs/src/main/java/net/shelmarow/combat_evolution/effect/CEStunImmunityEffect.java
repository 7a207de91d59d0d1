// Plain stand-in for Combat Evolution (CEStunImmunityEffect), written from this mod's calls.
package net.shelmarow.combat_evolution.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** An effect that keeps hits from staggering a combat mob (how much depends on which one). */
public class CEStunImmunityEffect extends MobEffect {
    private final String name;

    public CEStunImmunityEffect(String name, int color) {
        super(MobEffectCategory.BENEFICIAL, color);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
