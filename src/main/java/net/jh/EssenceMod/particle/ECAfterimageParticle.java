/*
 * Extends the Epic Fight afterimage with a caller-chosen color and a linear fade.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;

import yesman.epicfight.api.utils.EntitySnapshot;
import yesman.epicfight.client.particle.EntityAfterimageParticle;

public class ECAfterimageParticle extends EntityAfterimageParticle {
    public ECAfterimageParticle(ClientLevel level, double x, double y, double z, EntitySnapshot<?> entitySnapshot, float r, float g, float b) {
        super(level, x, y, z, 0, 0, 0, entitySnapshot, particle -> { });

        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Alpha falls linearly: with f_107225_ 20 and f_107224_ 5 it is 15 / 20 = 0.75, reaching 0
        // when the two are equal.
        this.f_107230_ = (float)(this.f_107225_ - this.f_107224_) / (float)this.f_107225_;
    }
}
