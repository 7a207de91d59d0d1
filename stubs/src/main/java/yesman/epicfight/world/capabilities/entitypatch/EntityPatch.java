// Plain stand-in for Epic Fight (EntityPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Entity;

/** Epic Fight's data and behaviour attached to one entity. */
public abstract class EntityPatch<T extends Entity> {
    protected T original;

    /** A patch made by a registered factory; it gets its entity in {@link #onConstructed}. */
    protected EntityPatch() {
    }

    protected EntityPatch(T original) {
        this.original = original;
    }

    /** Called once when the patch is attached to its entity. */
    public void onConstructed(T entity) {
        this.original = entity;
    }

    public T getOriginal() {
        return original;
    }

    public boolean isLogicalClient() {
        return original.m_9236_().f_46443_;
    }
}
