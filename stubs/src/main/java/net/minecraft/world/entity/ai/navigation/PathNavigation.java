// Plain stand-in for Minecraft 1.20.1 (PathNavigation), written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Leads a mob to a destination through its move control. The stand-in world is open flat ground, so the path is the
 * straight line to the destination.
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    /** nodeEvaluator */
    protected NodeEvaluator f_26508_;
    @Nullable
    private Vec3 destination;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        m_5532_((int) Math.floor(mob.m_21172_(Attributes.f_22277_) * 16.0));
    }

    /** createPathFinder */
    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    /** canUpdatePath */
    protected abstract boolean m_7632_();

    /** isStableDestination: the block below can be stood on. */
    public boolean m_6342_(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return !level.m_8055_(below).m_60812_(level, below).m_83281_();
    }

    /** moveTo: sets off for the point; false when the mob cannot start a path now. */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        if (!m_7632_()) {
            return false;
        }
        this.destination = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    /** moveTo: sets off for where the entity stands. */
    public boolean m_5624_(Entity entity, double speedModifier) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speedModifier);
    }

    /** stop */
    public void m_26573_() {
        destination = null;
    }

    /** isDone */
    public boolean m_26571_() {
        return destination == null;
    }

    /** tick: done once the mob is within reach of the destination, else walks on toward it. */
    public void m_7638_() {
        if (destination == null) {
            return;
        }
        double dx = destination.f_82479_ - mob.m_20185_();
        double dz = destination.f_82481_ - mob.m_20189_();
        double width = mob.m_20205_();
        double reach = width > 0.75 ? width / 2.0 : 0.75 - width / 2.0;
        if (dx * dx + dz * dz < reach * reach) {
            destination = null;
            return;
        }
        mob.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speedModifier);
    }
}
