// Plain stand-in for Minecraft 1.20.1 (Projectile), written from this mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Something shot or thrown, with the entity that shot it; it does not hit its owner until it has left it. */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) {
            leftOwner = hasLeftOwner();
        }
        super.m_8119_();
    }

    private boolean hasLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) {
            return true;
        }
        AABB box = m_20191_().m_82400_(1.0);
        // Only the owner's own box is checked; Minecraft also waits until the projectile clears
        // every entity sharing the owner's root vehicle.
        return !owner.m_20191_().m_82381_(new AABB(box.minX + m_20184_().f_82479_, box.minY + m_20184_().f_82480_,
                box.minZ + m_20184_().f_82481_, box.maxX + m_20184_().f_82479_, box.maxY + m_20184_().f_82480_,
                box.maxZ + m_20184_().f_82481_)) && !owner.m_20191_().m_82381_(box);
    }

    /**
     * shoot: sets off along the direction at that speed, spread at random by the inaccuracy, and faces its way.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        direction = new Vec3(direction.f_82479_ + f_19796_.m_188583_() * 0.0075 * inaccuracy,
                direction.f_82480_ + f_19796_.m_188583_() * 0.0075 * inaccuracy,
                direction.f_82481_ + f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(direction);
        double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(direction.f_82480_, horizontal)));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** canHitEntity: living, targetable entities; not the owner until the projectile has left it. */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_()) {
            return false;
        }
        // Before leaving, only the owner itself is skipped; Minecraft also skips entities sharing
        // the owner's root vehicle.
        return leftOwner || target != m_19749_();
    }

    /** onHit: passes the hit on to the entity or block handler. */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            // Unlike Minecraft, the struck block is not told of the hit, since onHitBlock is empty
            // here, and no landing game event is sent.
            m_8060_(blockHit);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
