// Plain stand-in for Combat Evolution (StaminaStatus), written from this mod's calls.
package net.shelmarow.combat_evolution.ai;

/** COMMON while a combat mob has stamina; BREAK after it ran out, until it recovers. */
public enum StaminaStatus {
    COMMON, BREAK
}
