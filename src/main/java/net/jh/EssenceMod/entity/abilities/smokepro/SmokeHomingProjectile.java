/*
 * Declares a projectile entity type with no behaviour beyond the base Projectile.
 */
package net.jh.EssenceMod.entity.abilities.smokepro;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Smoke projectile. SmokeHomingProjectileRenderer draws it.
 */
public class SmokeHomingProjectile extends Projectile {

    public SmokeHomingProjectile(EntityType<? extends SmokeHomingProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Empty, so there are no synced data entries for this projectile.
     */
    @Override
    protected void m_8097_() {
    }
}
