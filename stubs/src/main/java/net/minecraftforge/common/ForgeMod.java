// Plain stand-in for Forge (ForgeMod), written from this mod's calls.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

/** Forge's own registered content. */
public class ForgeMod {
    /** How much higher than the vanilla half block an entity steps up without jumping. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = RegistryObject.of(
            new ResourceLocation("forge", "step_height_addition"),
            new RangedAttribute("forge.step_height_addition", 0.0, -512.0, 512.0));
}
