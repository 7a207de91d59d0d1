// Plain stand-in for Forge (net.minecraftforge.client.extensions.common.IClientItemExtensions), written from this mod's calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** What an item changes about how it is drawn on the client; each default keeps the game's own way. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the stack's item handed over in initializeClient, or the defaults. */
    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    static IClientItemExtensions of(Item item) {
        IClientItemExtensions extensions = item == null ? null : item.getClientExtensions();
        return extensions != null ? extensions : DEFAULT;
    }

    /** The model the armor piece is drawn with in that slot; the original is the game's armor shell, already posed. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot,
                                                   HumanoidModel<?> original) {
        return original;
    }

    /** The renderer for an item whose model is builtin/entity. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return Minecraft.m_91087_().getItemRenderer().blockEntityWithoutLevelRenderer();
    }
}
