/*
 * Declares a projectile entity type that adds nothing to the base Projectile behaviour.
 */
package net.jh.EssenceMod.entity.abilities.Wslash;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Wither slash projectile. WitherSlashProjectileRenderer draws it.
 */
public class WitherSlashProjectile extends Projectile {

    public WitherSlashProjectile(EntityType<? extends WitherSlashProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Left empty, so this entity registers no synced data of its own.
     */
    @Override
    protected void m_8097_() {
    }
}
