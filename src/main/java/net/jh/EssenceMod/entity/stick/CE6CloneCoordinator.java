/*
 * Manages up to two CE6Clone entities for one CE6 owner, each bound to one of two health slots.
 * summonClone places a clone around a base entity and gives it either the slot's banked health or
 * its full health. Each clone reports back through onCloneExpired, which banks the health it had
 * left, or through onCloneDied, which clears the bank and counts toward a callback that runs on
 * every second death. resetSlotsToFullWhileNotPhase2 wipes the banks and tops up live clones.
 * activeCloneCount and cloneBySlot change only through these callbacks, so a clone that leaves
 * without calling either keeps its slot and its share of the count.
 */
package net.jh.EssenceMod.entity.stick;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.stick_clone.CE6Clone;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;

class CE6CloneCoordinator {
    private static final int MAX_ACTIVE_CLONES = 2;
    private static final int CLONE_HEALTH_SLOTS = 2;
    private static final int CLONE_DEATHS_TO_NEUTRALIZE = 2;

    private final CE6 owner;
    /**
     * The index is the clone's health slot; a null entry marks the slot as free for the next
     * summon.
     */
    private final CE6Clone[] cloneBySlot = new CE6Clone[CLONE_HEALTH_SLOTS];
    /**
     * Health left over in each slot from an expired clone; null means the next clone in that slot
     * starts at full health.
     */
    private final Float[] bankedSlotHealth = new Float[CLONE_HEALTH_SLOTS];

    private int activeCloneCount = 0;
    /**
     * Counts clone deaths across both slots together, not per slot, and is reset each time it
     * reaches CLONE_DEATHS_TO_NEUTRALIZE.
     */
    private int cloneDeathCount = 0;

    CE6CloneCoordinator(CE6 owner) {
        this.owner = owner;
    }

    /**
     * Returns without spawning when m_9236_() is not a ServerLevel, the base is null, two clones
     * are already active, no slot is free, or the clone type or instance is null.
     */
    void summonClone(LivingEntity baseEntity, double distance, float angleOffsetDeg, int pattern, int durationSeconds) {
        if (!(owner.m_9236_() instanceof ServerLevel serverLevel) || baseEntity == null) {
            return;
        }

        if (activeCloneCount >= MAX_ACTIVE_CLONES) {
            return;
        }

        int slot = findFreeSlot();
        if (slot == -1) {
            return;
        }

        // The base's yaw plus angleOffsetDeg becomes a horizontal unit vector; for yaw 0 and
        // offset 90, dirX is -1 and dirZ is 0, so a distance of 3 puts the clone 3 blocks toward
        // negative X at the base's own height.
        float totalYawDeg = baseEntity.m_146908_() + angleOffsetDeg;
        double angleRad = Math.toRadians(totalYawDeg);
        double dirX = -Math.sin(angleRad);
        double dirZ = Math.cos(angleRad);

        double spawnX = baseEntity.m_20185_() + dirX * distance;
        double spawnY = baseEntity.m_20186_();
        double spawnZ = baseEntity.m_20189_() + dirZ * distance;

        EntityType<CE6Clone> cloneType = ECEntities.CE6_CLONE.get();
        if (cloneType == null) {
            return;
        }

        CE6Clone clone = cloneType.m_20615_(serverLevel);
        if (clone == null) {
            return;
        }

        clone.m_7678_(spawnX, spawnY, spawnZ, baseEntity.m_146908_(), 0.0F);
        clone.m_6518_(serverLevel, serverLevel.m_6436_(clone.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        clone.setPattern(pattern);
        clone.setOwnerCE6(owner);
        // Seconds are converted at 20 ticks each, so 10 seconds gives 200.
        clone.setLifetimeTicks(durationSeconds * 20);
        clone.setHealthSlot(slot);
        clone.m_21153_(initialHealthForSlot(slot, clone.m_21233_()));

        // The slot is claimed only after every null check has passed, so a failed summon leaves it
        // free.
        cloneBySlot[slot] = clone;

        serverLevel.m_7967_(clone);
        activeCloneCount++;
        AbilityTags.spawnCloneTeleportEffect(clone);
    }

    /**
     * The guard keeps the count from going below zero on an extra callback. Negative remaining
     * health is banked as 0, and a slot outside 0..1 skips banking. For example, a clone that
     * expires with 12.5 health makes the next clone in that slot start at min(12.5, maxHealth).
     */
    void onCloneExpired(CE6Clone clone, float remainingHealth) {
        if (activeCloneCount > 0) {
            activeCloneCount--;
        }

        int slot = clone.getHealthSlot();
        if (isValidSlot(slot)) {
            bankedSlotHealth[slot] = Math.max(remainingHealth, 0.0F);
            cloneBySlot[slot] = null;
        }
    }

    /**
     * A death discards the slot's bank, so the next clone there starts at full health. The first
     * death only increments the counter; the second runs onDoubleDeath and resets the counter to
     * 0, so deaths three and four run it again.
     */
    void onCloneDied(CE6Clone clone, Runnable onDoubleDeath) {
        if (activeCloneCount > 0) {
            activeCloneCount--;
        }

        int slot = clone.getHealthSlot();
        if (isValidSlot(slot)) {
            bankedSlotHealth[slot] = null;
            cloneBySlot[slot] = null;
        }

        cloneDeathCount++;
        if (cloneDeathCount >= CLONE_DEATHS_TO_NEUTRALIZE) {
            cloneDeathCount = 0;
            onDoubleDeath.run();
        }
    }

    /**
     * Clears every bank. For each clone held in a slot that passes m_6084_() and whose m_21223_()
     * is below m_21233_(), sets it to m_21233_().
     */
    void resetSlotsToFullWhileNotPhase2() {
        for (int i = 0; i < CLONE_HEALTH_SLOTS; i++) {
            bankedSlotHealth[i] = null;
            CE6Clone activeClone = cloneBySlot[i];
            if (activeClone != null && activeClone.m_6084_() && activeClone.m_21223_() < activeClone.m_21233_()) {
                activeClone.m_21153_(activeClone.m_21233_());
            }
        }
    }

    /**
     * Returns the lowest null slot index, or -1 when both slots are occupied.
     */
    private int findFreeSlot() {
        for (int i = 0; i < CLONE_HEALTH_SLOTS; i++) {
            if (cloneBySlot[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A banked value is capped at maxHealth: with a maximum of 20, a bank of 25 yields 20 and a
     * bank of 8 yields 8.
     */
    private float initialHealthForSlot(int slot, float maxHealth) {
        Float banked = bankedSlotHealth[slot];
        return banked != null ? Math.min(banked, maxHealth) : maxHealth;
    }

    private boolean isValidSlot(int slot) {
        return slot >= 0 && slot < CLONE_HEALTH_SLOTS;
    }
}
