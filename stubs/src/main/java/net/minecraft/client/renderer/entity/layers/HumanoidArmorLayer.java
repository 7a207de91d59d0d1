// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer), written from this mod's calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws the armor a humanoid wears, slot by slot: the leggings on the inner shell, the other
 * pieces on the outer one, each posed like the wearer. An item's client extension may hand its
 * own humanoid model instead; its texture comes from the item.
 */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    /**
     * The model manager is ignored here, while the game's layer takes its armor-trim atlas from
     * it.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        for (String slotName : new String[] {"CHEST", "LEGS", "FEET", "HEAD"}) {
            EquipmentSlot slot = slot(slotName);
            if (slot == null) {
                continue;
            }
            ItemStack stack = entity.m_6844_(slot);
            // Any armor item is drawn in whatever slot holds it, unlike the game, which skips
            // armor made for another slot.
            if (stack.m_41619_() || !(stack.m_41720_() instanceof ArmorItem)) {
                continue;
            }
            A base = "LEGS".equals(slotName) ? innerModel : outerModel;
            m_117386_().m_102872_(base);
            showPartsFor(base, slotName);
            HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, slot, base);
            if (model != base) {
                // A replacement model takes the base's pose and shows the same parts.
                base.m_102872_(model);
                showPartsFor(model, slotName);
            }
            ResourceLocation texture = armorTexture(stack, entity, slot, slotName);
            // Armor is drawn once, untinted. The game also tints dyeable armor with its dye color,
            // adds an overlay pass and draws armor trims.
            model.m_7695_(poseStack, ItemRenderer.m_115222_(buffers, RenderType.armorCutoutNoCull(texture), false, stack.m_41790_()),
                    packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /** The item's own texture if it names one, else one named after the item. */
    private static ResourceLocation armorTexture(ItemStack stack, LivingEntity entity, EquipmentSlot slot, String slotName) {
        String named = stack.m_41720_().getArmorTexture(stack, entity, slot, null);
        if (named != null) {
            return new ResourceLocation(named);
        }
        // The fallback texture here is named after the item's id, while the game names it after
        // the armor material.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String layer = "LEGS".equals(slotName) ? "_layer_2" : "_layer_1";
        return new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + layer + ".png");
    }

    private static void showPartsFor(HumanoidModel<?> model, String slotName) {
        model.setAllVisible(false);
        switch (slotName) {
            case "HEAD" -> {
                model.head.visible = true;
                model.hat.visible = true;
            }
            case "CHEST" -> {
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
            }
            case "LEGS" -> {
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            default -> {
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
        }
    }

    private static EquipmentSlot slot(String name) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.name().equals(name)) {
                return slot;
            }
        }
        return null;
    }
}
