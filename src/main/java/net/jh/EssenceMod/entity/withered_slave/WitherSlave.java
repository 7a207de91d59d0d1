/*
 * Declares a mob that adds nothing to CustomEntity.
 */
package net.jh.EssenceMod.entity.withered_slave;

import net.jh.EssenceMod.entity.CustomEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Withered slave: a CustomEntity with its goals, equipment and death handling.
 */
public class WitherSlave extends CustomEntity {

    public WitherSlave(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Returns the parent's builder untouched, so this mob has exactly CustomEntity's attribute
        // values.
        return CustomEntity.createAttributes();
    }
}
