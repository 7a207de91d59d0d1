// Plain stand-in for Minecraft 1.20.1 (LightningBolt), written from this mod's calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lightning strike: lasts three ticks; unless visual only, every entity within 3 blocks (up to 9 above) is set on
 * fire for 8 seconds and takes 5 lightning damage, once.
 */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private final Set<Entity> hitEntities = new HashSet<>();

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** setVisualOnly: only the flash, no damage. */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        if (life >= 0 && !visualOnly) {
            AABB area = new AABB(m_20185_() - 3.0, m_20186_() - 3.0, m_20189_() - 3.0,
                    m_20185_() + 3.0, m_20186_() + 9.0, m_20189_() + 3.0);
            for (Entity entity : m_9236_().m_6249_(this, area, Entity::m_6084_)) {
                if (hitEntities.add(entity)) {
                    if (!entity.m_5825_()) {
                        entity.setSecondsOnFire(8);
                    }
                    entity.m_6469_(m_269291_().lightningBolt(), 5.0F);
                }
            }
        }
        life--;
        if (life < 0) {
            m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
