// Plain stand-in for Minecraft 1.20.1 (DamageSources), written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** Makes the damage sources of a level. */
public class DamageSources {
    /**
     * Types come from a static table, not from the level's registry as in the game.
     */
    private final DamageSource generic = new DamageSource(DamageTypes.get(DamageTypes.GENERIC));
    private final DamageSource fall = new DamageSource(DamageTypes.get(DamageTypes.FALL));
    private final DamageSource lightningBolt = new DamageSource(DamageTypes.get(DamageTypes.LIGHTNING_BOLT));
    private final DamageSource onFire = new DamageSource(DamageTypes.get(DamageTypes.ON_FIRE));

    /** generic */
    public DamageSource m_269264_() {
        return generic;
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.get(DamageTypes.MOB_ATTACK), mob);
    }

    /** thrown */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
        return new DamageSource(DamageTypes.get(DamageTypes.THROWN), projectile, thrower);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.get(DamageTypes.PLAYER_ATTACK), player);
    }

    public DamageSource fall() {
        return fall;
    }

    public DamageSource onFire() {
        return onFire;
    }

    public DamageSource lightningBolt() {
        return lightningBolt;
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity attacker) {
        // Always explosion here; the game uses player_explosion when both entities are given.
        return new DamageSource(DamageTypes.get(DamageTypes.f_268612_), source, attacker);
    }
}
