// Plain stand-in for Epic Fight (LivingEntityPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.EntitySnapshot;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected LivingEntityPatch(T original) {
        super(original);
    }

    /** A still copy of the entity as it looks now, for afterimages. */
    public EntitySnapshot<T> captureEntitySnapshot() {
        return new EntitySnapshot<>(original);
    }
}
