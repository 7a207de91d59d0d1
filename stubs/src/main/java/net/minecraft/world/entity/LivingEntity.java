// Plain stand-in for Minecraft 1.20.1 (LivingEntity), written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return 20.0F;
    }

    /** isAlive */
    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }
}
