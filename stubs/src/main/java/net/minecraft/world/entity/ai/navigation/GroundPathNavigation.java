// Plain stand-in for Minecraft 1.20.1 (GroundPathNavigation), written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/** Navigation on foot: paths start only from the ground. */
public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        this.f_26508_ = new WalkNodeEvaluator();
        this.f_26508_.m_77351_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    @Override
    protected boolean m_7632_() {
        return mob.m_20096_() || mob.m_20069_();
    }

    /** hasValidPathType: a walker goes over walkable blocks. */
    protected boolean m_264193_(BlockPathTypes pathType) {
        return pathType == BlockPathTypes.WALKABLE;
    }
}
