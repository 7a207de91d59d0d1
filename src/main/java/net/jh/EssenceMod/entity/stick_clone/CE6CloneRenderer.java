/*
 * Draws the clone on the client as a humanoid mob with a 0.5 shadow radius, an armor layer and one
 * fixed texture. The renderer ignores the camera when deciding whether to draw.
 */
package net.jh.EssenceMod.entity.stick_clone;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class CE6CloneRenderer extends HumanoidMobRenderer<CE6Clone, HumanoidModel<CE6Clone>> {



    public CE6CloneRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // The armor layer is built from two further humanoid models, one per armor model layer,
        // plus context.m_266367_().
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    @Override
    public boolean m_5523_(@NotNull CE6Clone pLivingEntity, @NotNull Frustum pCamera, double pCamX, double pCamY, double pCamZ) {
        // Ignores the frustum and camera coordinates and answers true for every clone.
        return true;
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull CE6Clone entity)
    {
        // Every clone uses the same texture under the "essence" namespace, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("essence","textures/entity/el_clone.png");
    }
}
