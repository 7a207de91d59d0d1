/*
 * Defines a leggings armor item that fixes its slot type at construction and always returns one
 * texture path. Its tooltip shows two dark gray italic lines with a blank line between them. The
 * client hook provides the custom leggings model, which is built on the first request and then
 * reused for every entity and slot. The original model handed to the hook is never used.
 */
package net.jh.EssenceMod.client.stick;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnlightenedLeggingsArmor extends ArmorItem {

    public EnlightenedLeggingsArmor(ArmorMaterial material, Properties properties) {
        // The leggings type is locked in here, leaving only the material and item properties to
        // the caller.
        super(material, Type.LEGGINGS, properties);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same path is returned for every stack, entity, slot and layer type.
        return "essence:textures/armor/enlightened_leggings.png";
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The superclass writes its lines first, so these three lines follow them in order: first
        // description, blank spacer, second description.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_leggings.desc")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_leggings.desc1")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedLeggings<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (model == null) {
                    // The leggings layer is baked from the client's model set once and kept in the
                    // field; later calls return the cached model whatever arguments they get.
                    model = new EnlightenedLeggings<>(Minecraft.m_91087_().m_167973_().m_171103_(EnlightenedLeggings.LAYER_LOCATION));
                }
                return model;
            }
        });
    }
}
