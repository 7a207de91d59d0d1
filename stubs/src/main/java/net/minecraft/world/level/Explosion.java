// Plain stand-in for Minecraft 1.20.1 (Explosion), written from this mod's calls.
package net.minecraft.world.level;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.HostLog;

/**
 * One explosion: it hurts and pushes the entities within twice its radius, the more the closer and the less
 * cover they have. The mod's explosions break no blocks (ExplosionInteraction.NONE).
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final DamageSource damageSource;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;

    public Explosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    /** Hurts and pushes the entities in reach. */
    public void explode() {
        HostLog.line(String.format(Locale.ROOT, "explosion at (%.2f, %.2f, %.2f) radius %.1f by %s, no block damage", x, y, z, radius,
                source == null ? "nothing" : source.name()));
        hurtEntities();
    }

    private void hurtEntities() {
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 center = new Vec3(x, y, z);
        for (Entity entity : level.m_6249_(source, area, e -> !e.m_213877_())) {
            Vec3 pos = entity.m_20182_();
            double distance = Math.sqrt(pos.m_82546_(center).m_82556_()) / reach;
            if (distance > 1.0) {
                continue;
            }
            Vec3 away = pos.m_82546_(center);
            if (away.m_82556_() < 1.0E-8) {
                away = new Vec3(0.0, 1.0, 0.0);
            }
            double impact = (1.0 - distance) * exposure(entity);
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            entity.m_6469_(getDamageSource(), damage);
            entity.m_20256_(entity.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
            entity.f_19864_ = true;
        }
    }

    /** The share of points spread over the entity's box that the blast reaches without a solid block in between. */
    private double exposure(Entity entity) {
        AABB box = entity.m_20191_();
        int clear = 0;
        int total = 0;
        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j <= 2; j++) {
                for (int k = 0; k <= 2; k++) {
                    Vec3 point = new Vec3(box.minX + (box.maxX - box.minX) * i / 2.0,
                            box.minY + (box.maxY - box.minY) * j / 2.0,
                            box.minZ + (box.maxZ - box.minZ) * k / 2.0);
                    total++;
                    if (clearLine(point)) {
                        clear++;
                    }
                }
            }
        }
        return (double) clear / total;
    }

    private boolean clearLine(Vec3 from) {
        Vec3 to = new Vec3(x, y, z);
        double length = Math.sqrt(to.m_82546_(from).m_82556_());
        int steps = Math.max(1, (int) Math.ceil(length / 0.25));
        BlockPos start = BlockPos.m_274446_(from);
        BlockPos end = BlockPos.m_274446_(to);
        for (int s = 1; s < steps; s++) {
            double t = (double) s / steps;
            BlockPos pos = BlockPos.m_274561_(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t,
                    from.f_82480_ + (to.f_82480_ - from.f_82480_) * t,
                    from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            if (pos.equals(start) || pos.equals(end)) {
                continue;
            }
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /** The source the entities are hurt with: the given one, else an explosion caused by the source (a projectile's owner). */
    public DamageSource getDamageSource() {
        if (damageSource != null) {
            return damageSource;
        }
        Entity causing = source instanceof Projectile projectile ? projectile.m_19749_() : source;
        return level.m_269111_().explosion(source, causing);
    }
}
