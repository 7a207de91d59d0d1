// Plain stand-in for Combat Evolution (ExecutionTypeManager), written from this mod's calls.
package net.shelmarow.combat_evolution.execution;

public final class ExecutionTypeManager {
    /** How an execution is done: on a broken enemy, or an assassination. */
    public enum Type {
        EXECUTE, ASSASSINATE
    }
}
