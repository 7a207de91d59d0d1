// Plain stand-in for Epic Fight (MobPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** The patch of a mob: it fights what its AI targets. */
public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected MobPatch(Factions faction) {
    }

    @Override
    public LivingEntity getTarget() {
        return original.m_5448_();
    }
}
