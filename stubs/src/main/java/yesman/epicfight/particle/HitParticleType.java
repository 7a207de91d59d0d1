// Plain stand-in for Epic Fight (HitParticleType), written from this mod's calls.
package yesman.epicfight.particle;

import java.util.function.BiFunction;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A hit effect placed on the entity hit; where and with which argument is computed from the two entities. */
public class HitParticleType extends SimpleParticleType {
    /** Just in front of the hit entity's eyes, on the attacker's side. */
    public static final BiFunction<Entity, Entity, Vec3> FRONT_OF_EYES = (target, attacker) -> {
        Vec3 eyes = target.m_146892_();
        if (attacker == null) {
            return eyes;
        }
        Vec3 toAttacker = attacker.m_146892_().m_82546_(eyes);
        if (toAttacker.m_82556_() < 1.0E-6) {
            return eyes;
        }
        return eyes.m_82549_(toAttacker.m_82541_().m_82490_(target.m_20205_() * 0.5 + 0.2));
    };
    /** No argument. */
    public static final BiFunction<Entity, Entity, Vec3> ZERO = (target, attacker) -> Vec3.f_82478_;

    public HitParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    /** Sends one of these particles to the players near the hit entity. */
    public void spawnParticleWithArgument(ServerLevel level, BiFunction<Entity, Entity, Vec3> position,
                                          BiFunction<Entity, Entity, Vec3> argument, Entity target, Entity attacker) {
        Vec3 at = position.apply(target, attacker);
        Vec3 arg = argument.apply(target, attacker);
        level.m_8767_(this, at.f_82479_, at.f_82480_, at.f_82481_, 0, arg.f_82479_, arg.f_82480_, arg.f_82481_, 1.0);
    }
}
