// Plain stand-in for Minecraft 1.20.1 (PathFinder), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/**
 * Finds a walking path between two positions: A* over the four horizontal neighbours, one block up or down,
 * through the positions the evaluator calls WALKABLE, visiting at most the given number of positions.
 */
public class PathFinder {
    private final NodeEvaluator evaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator evaluator, int maxVisitedNodes) {
        this.evaluator = evaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }
}
