/*
 * Defines a helmet armor item whose slot type is set in the constructor and whose texture path is
 * a single constant. Its tooltip gets two dark gray italic description lines separated by a blank
 * line. The client hook supplies one helmet model, which is created on first request and cached in
 * the anonymous extension's field. Every later request, for any wearer or slot, gets that same
 * model back.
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

public class EnlightenedHelmetArmor extends ArmorItem {

    public EnlightenedHelmetArmor(ArmorMaterial material, Properties properties) {
        // Passing the helmet type here means the item can only be built as head armor, whatever
        // material is supplied.
        super(material, Type.HELMET, properties);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The arguments are ignored, so the helmet has one texture for every wearer and every
        // layer type.
        return "essence:textures/armor/enlightened_helmet.png";
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Keeping the superclass call first puts the helmet's own lines after any lines it adds.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
        // An empty line that separates the two description paragraphs.
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237115_("tooltip.essence.enlightened_helmet.desc1")
                .m_130940_(ChatFormatting.DARK_GRAY)
                .m_130940_(ChatFormatting.ITALIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedHelmet<LivingEntity> model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (model == null) {
                    // Only the first request bakes the helmet layer from the client's model set;
                    // the field then stays set, so later frames skip this branch and reuse the
                    // model.
                    model = new EnlightenedHelmet<>(Minecraft.m_91087_().m_167973_().m_171103_(EnlightenedHelmet.LAYER_LOCATION));
                }
                return model;
            }
        });
    }
}
