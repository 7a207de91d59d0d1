// Plain stand-in for Minecraft 1.20.1 (PathFinder), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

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

    public NodeEvaluator getEvaluator() {
        return evaluator;
    }

    /** The positions from start to goal, both included; the path to the closest position reached when the goal is out of reach. */
    public List<BlockPos> findPath(BlockGetter level, BlockPos start, BlockPos goal) {
        record Node(BlockPos pos, double cost, double estimate) {
        }
        PriorityQueue<Node> open = new PriorityQueue<>((a, b) -> Double.compare(a.cost + a.estimate, b.cost + b.estimate));
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Double> best = new HashMap<>();
        open.add(new Node(start, 0.0, distance(start, goal)));
        best.put(start, 0.0);
        BlockPos closest = start;
        int visited = 0;
        while (!open.isEmpty() && visited < maxVisitedNodes) {
            Node node = open.poll();
            if (node.cost > best.getOrDefault(node.pos, Double.MAX_VALUE)) {
                continue;
            }
            visited++;
            if (distance(node.pos, goal) < distance(closest, goal)) {
                closest = node.pos;
            }
            if (node.pos.equals(goal)) {
                break;
            }
            int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            for (int[] step : steps) {
                for (int dy = 1; dy >= -1; dy--) {
                    BlockPos next = node.pos.m_7918_(step[0], dy, step[1]);
                    if (evaluator.m_8086_(level, next.m_123341_(), next.m_123342_(), next.m_123343_()) != BlockPathTypes.WALKABLE) {
                        continue;
                    }
                    double cost = node.cost + 1.0 + Math.abs(dy) * 0.5;
                    if (cost < best.getOrDefault(next, Double.MAX_VALUE)) {
                        best.put(next, cost);
                        cameFrom.put(next, node.pos);
                        open.add(new Node(next, cost, distance(next, goal)));
                    }
                    break;
                }
            }
        }
        List<BlockPos> path = new ArrayList<>();
        for (BlockPos pos = closest; pos != null; pos = cameFrom.get(pos)) {
            path.add(pos);
        }
        Collections.reverse(path);
        return path;
    }

    private static double distance(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dy = a.m_123342_() - b.m_123342_();
        double dz = a.m_123343_() - b.m_123343_();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
