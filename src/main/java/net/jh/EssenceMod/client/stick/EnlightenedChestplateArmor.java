/*
 * Defines a chestplate armor item that fixes its slot type when it is constructed and always
 * reports one texture path. It adds two styled description lines to the item's tooltip and gives
 * the client a custom chestplate model. That model is created only inside the client hook: it is
 * built on the first model request, stored, and returned for every later request, so all wearers
 * share one instance.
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

public class EnlightenedChestplateArmor extends ArmorItem {

    public EnlightenedChestplateArmor(ArmorMaterial material, Properties properties) {
        // The slot type is fixed here, so callers pass only the material and the item properties.
        super(material, Type.CHESTPLATE, properties);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returns the same path whatever stack, entity, slot or layer type is passed, so every
        // layer of this piece uses one texture.
        return "essence:textures/armor/enlightened_chestplate.png";
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The superclass adds its lines first, so the two dark gray italic lines and the blank
        // spacer between them appear below whatever it adds.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_chestplate.desc")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_chestplate.desc1")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedChestplate<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (model == null) {
                    // Built from the chestplate layer in the client's model set on the first call
                    // and kept in the field; the entity, stack, slot and original model passed in
                    // do not affect what is returned.
                    model = new EnlightenedChestplate<>(Minecraft.m_91087_().m_167973_().m_171103_(EnlightenedChestplate.LAYER_LOCATION));
                }
                return model;
            }
        });
    }
}
