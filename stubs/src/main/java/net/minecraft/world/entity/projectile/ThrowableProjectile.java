// Plain stand-in for Minecraft 1.20.1 (ThrowableProjectile), written from this mod's calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A thrown thing: each tick it checks its way for the first solid block or hittable entity (boxes grown by 0.3) and
 * hits it, then moves on, slowed by air (0.99) and pulled down by gravity (0.03).
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** Thrown by the shooter, from just below its eyes. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** getGravity */
    protected float m_7139_() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = findHit();
        // Unlike Minecraft, a hit on a nether portal or end gateway block is handled as an
        // ordinary hit, and blocks the projectile is inside are not checked.
        if (hit != null) {
            m_6532_(hit);
        }
        if (m_213877_()) {
            return;
        }
        Vec3 motion = m_20184_();
        double x = m_20185_() + motion.f_82479_;
        double y = m_20186_() + motion.f_82480_;
        double z = m_20189_() + motion.f_82481_;
        Vec3 slowed = m_20184_().m_82490_(m_20069_() ? 0.8 : 0.99);
        if (!m_20068_()) {
            slowed = slowed.m_82520_(0.0, -m_7139_(), 0.0);
        }
        m_20256_(slowed);
        // The facing set by shoot is kept; Minecraft turns a thrown projectile toward its motion
        // every tick.
        m_6034_(x, y, z);
    }

    /** The first thing on this tick's way: the nearest hittable entity before the first solid block, or the block. */
    @Nullable
    private HitResult findHit() {
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        if (motion.m_82556_() < 1.0E-12) {
            return null;
        }
        Vec3 to = from.m_82549_(motion);
        double best = 1.0;
        HitResult hit = null;
        int x0 = (int) Math.floor(Math.min(from.f_82479_, to.f_82479_)) - 1;
        int x1 = (int) Math.floor(Math.max(from.f_82479_, to.f_82479_)) + 1;
        int y0 = (int) Math.floor(Math.min(from.f_82480_, to.f_82480_)) - 1;
        int y1 = (int) Math.floor(Math.max(from.f_82480_, to.f_82480_)) + 1;
        int z0 = (int) Math.floor(Math.min(from.f_82481_, to.f_82481_)) - 1;
        int z1 = (int) Math.floor(Math.max(from.f_82481_, to.f_82481_)) + 1;
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    if (m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
                        continue;
                    }
                    // Any block with a collision shape is hit as a full cube here; Minecraft
                    // traces the block's actual shape, so slabs, fences and the like are struck
                    // only where that shape is.
                    double t = intersect(from, motion, new AABB(pos));
                    if (t >= 0.0 && t <= best) {
                        best = t;
                        hit = new BlockHitResult(from.m_82549_(motion.m_82490_(t)), pos);
                    }
                }
            }
        }
        AABB sweep = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1.0);
        for (Entity entity : m_9236_().m_6249_(this, sweep, this::m_5603_)) {
            double t = intersect(from, motion, entity.m_20191_().m_82400_(0.3));
            if (t >= 0.0 && t < best) {
                best = t;
                hit = new EntityHitResult(entity, from.m_82549_(motion.m_82490_(t)));
            }
        }
        return hit;
    }

    /** Where, as a fraction of the way (0 to 1), the segment from + t * way enters the box; 0 inside it, -1 never. */
    private static double intersect(Vec3 from, Vec3 way, AABB box) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {way.f_82479_, way.f_82480_, way.f_82481_};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double enter = 0.0;
        double exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-12) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return -1.0;
                }
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) {
                return -1.0;
            }
        }
        return enter;
    }
}
