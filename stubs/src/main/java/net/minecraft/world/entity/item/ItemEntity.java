// Plain stand-in for Minecraft 1.20.1 (ItemEntity), written from this mod's calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item lying in the world: it falls, slides to a stop, and despawns after five minutes unless told otherwise. */
public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    /** The age that never reaches the lifetime. */
    private static final int INFINITE_LIFETIME = -32768;

    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    private float health = 5.0F;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** An item at a point, tossed up a little in a random direction. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        this.item = stack;
    }

    @Override
    protected void m_8097_() {
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    /** setExtendedLifetime: lasts ten minutes instead of five. */
    public void m_32064_() {
        this.age = -LIFETIME;
    }

    /** setUnlimitedLifetime: never despawns. */
    public void m_149678_() {
        this.age = INFINITE_LIFETIME;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        if (!m_20068_()) {
            m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ * friction, motion.f_82480_ * 0.98, motion.f_82481_ * friction);
        if (age != INFINITE_LIFETIME) {
            age++;
        }
        if (!m_9236_().f_46443_ && age >= LIFETIME) {
            m_146870_();
        }
    }

    /** hurt: an item breaks after 5 damage unless it is invulnerable. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_) {
            return false;
        }
        markHurt();
        health -= amount;
        if (health <= 0.0F) {
            m_146870_();
        }
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
    }

    @Override
    public String name() {
        return super.name() + " [" + item + "]";
    }
}
