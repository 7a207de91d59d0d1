// Plain stand-in for Epic Fight (EpicFightAttributes), written from this mod's calls.
package yesman.epicfight.world.entity.ai.attribute;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public final class EpicFightAttributes {
    private static final Attribute IMPACT_ATTRIBUTE = new RangedAttribute("attribute.name.epicfight.impact", 1.0, 0.0, 1024.0);
    private static final Attribute MAX_STAMINA_ATTRIBUTE = new RangedAttribute("attribute.name.epicfight.max_stamina", 15.0, 0.0, 1024.0);
    private static final Attribute STAMINA_REGEN_ATTRIBUTE = new RangedAttribute("attribute.name.epicfight.stamina_regen", 1.0, 0.0, 30.0);

    /** How much stamina the entity's hits take (a factor on a hit's base impact). */
    public static final Supplier<Attribute> IMPACT = () -> IMPACT_ATTRIBUTE;
    public static final Supplier<Attribute> MAX_STAMINA = () -> MAX_STAMINA_ATTRIBUTE;
    /** A factor on how fast stamina comes back. */
    public static final Supplier<Attribute> STAMINA_REGEN = () -> STAMINA_REGEN_ATTRIBUTE;
}
