// Plain stand-in for Minecraft 1.20.1 (MoveControl), written from this mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks a mob toward the wanted position set for this tick: faces it and sets the walking speed. */
public class MoveControl {
    protected final Mob mob;
    private double wantedX;
    private double wantedZ;
    private double speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.moving = true;
    }

    /** tick: turns by up to 90 degrees toward the wanted position and walks; with nothing wanted it stands. */
    public void m_8126_() {
        if (!moving) {
            mob.m_21564_(0.0F);
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        if (dx * dx + dz * dz < 2.5E-7) {
            mob.m_21564_(0.0F);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146922_(LookControl.rotateTowards(mob.m_146908_(), yaw, 90.0F));
        mob.m_7910_((float) (speedModifier * mob.m_21133_(Attributes.f_22279_)));
    }
}
