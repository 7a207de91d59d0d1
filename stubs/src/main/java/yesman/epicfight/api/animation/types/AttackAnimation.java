// Plain stand-in for Epic Fight (AttackAnimation), written from this mod's calls.
package yesman.epicfight.api.animation.types;

import net.minecraft.util.Mth;

/**
 * An animation that strikes: before {@code contactStart} the attacker winds up (level 1), until
 * {@code contactEnd} the weapon can hit (level 2), then it recovers (level 3). A hit reaches
 * {@code reach} blocks beyond the two bodies' half widths and deals the attacker's attack damage
 * times {@code damageFactor}.
 */
public class AttackAnimation extends StaticAnimation {
    private final float contactStart;
    private final float contactEnd;
    private final float reach;
    private final float damageFactor;

    public AttackAnimation(String registryName, float totalTime, float contactStart, float contactEnd, float reach, float damageFactor) {
        super(registryName, totalTime, false, 0);
        this.contactStart = contactStart;
        this.contactEnd = Mth.m_14036_(contactEnd, contactStart, totalTime);
        this.reach = reach;
        this.damageFactor = damageFactor;
    }

    public float getContactStart() {
        return contactStart;
    }

    public float getContactEnd() {
        return contactEnd;
    }

    public float getReach() {
        return reach;
    }

    public float getDamageFactor() {
        return damageFactor;
    }

    @Override
    public EntityState getState(float time) {
        int level = time < contactStart ? 1 : time <= contactEnd ? 2 : 3;
        return new EntityState(0, level);
    }
}
