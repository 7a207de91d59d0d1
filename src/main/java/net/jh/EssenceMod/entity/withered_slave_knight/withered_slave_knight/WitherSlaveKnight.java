package net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight;

import net.jh.EssenceMod.entity.CustomEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Withered slave knight: a CustomEntity in armor, so it takes less from each hit than the plain
 * slave.
 */
public class WitherSlaveKnight extends CustomEntity {

    public WitherSlaveKnight(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return CustomEntity.createAttributes()
                .m_22268_(Attributes.f_22284_, 10.0);
    }
}
