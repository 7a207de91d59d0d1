// Plain stand-in for Combat Evolution (HealthCheck), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.condition;

import net.minecraft.world.entity.LivingEntity;

/** Compares an entity's health ratio (health / max health) with a value. */
public class HealthCheck {
    private final float value;
    private final Comparator comparator;

    public HealthCheck(float value, Comparator comparator) {
        this.value = value;
        this.comparator = comparator;
    }

    public boolean test(LivingEntity entity) {
        if (entity == null || entity.m_21233_() <= 0.0F) {
            return false;
        }
        float ratio = entity.m_21223_() / entity.m_21233_();
        return switch (comparator) {
            case GREATER_RATIO_CONTAIN -> ratio >= value;
            case LESS_RATIO_CONTAIN -> ratio <= value;
        };
    }

    @Override
    public String toString() {
        return "health " + comparator + " " + value;
    }

    public enum Comparator {
        /** Ratio at or above the value. */
        GREATER_RATIO_CONTAIN,
        /** Ratio at or below the value. */
        LESS_RATIO_CONTAIN
    }
}
