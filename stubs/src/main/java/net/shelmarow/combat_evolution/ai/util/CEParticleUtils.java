// Plain stand-in for Combat Evolution (CEParticleUtils), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class CEParticleUtils {
    /** Sends one warning particle at the entity's feet plus the offset; nothing without an entity. */
    public static void spawnWarningParticle(ParticleOptions particle, Entity entity, Vec3 offset) {
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_8767_(particle, entity.m_20185_() + offset.f_82479_, entity.m_20186_() + offset.f_82480_,
                entity.m_20189_() + offset.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
