/*
 * Declares a plain entity with no synced data and nothing extra to save.
 */
package net.jh.EssenceMod.entity.tombstone;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A tombstone standing where it was placed. TombstoneRenderer draws it.
 */
public class TombStoneEntity extends Entity {

    public TombStoneEntity(EntityType<? extends TombStoneEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Reading and writing are both empty, so a reloaded tombstone keeps only what the base Entity
     * class stores.
     */
    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }
}
