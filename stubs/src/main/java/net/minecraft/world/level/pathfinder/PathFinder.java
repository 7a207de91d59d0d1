// Plain stand-in for Minecraft 1.20.1 (PathFinder), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** Finds walking paths. The stand-in world is open flat ground, so navigation goes in straight lines and never asks it. */
public class PathFinder {
    public PathFinder(NodeEvaluator evaluator, int maxVisitedNodes) {
    }
}
