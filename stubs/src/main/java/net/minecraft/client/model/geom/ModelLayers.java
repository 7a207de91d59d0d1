// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.ModelLayers), written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

/** The game's own model layers the mod bakes: a humanoid body and the two humanoid armor shells. */
public final class ModelLayers {
    /** The humanoid mob body. */
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "humanoid"), "main");
    /** The inner armor shell (leggings), a little larger than the body. */
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("minecraft", "humanoid"), "inner_armor");
    /** The outer armor shell (helmet, chestplate, boots), larger again. */
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("minecraft", "humanoid"), "outer_armor");

    /** The game's own layer definitions, which every model set starts from. */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        roots.put(f_171162_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.0F), 0.0F), 64, 64));
        roots.put(f_171164_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32));
        roots.put(f_171165_, LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32));
        return roots;
    }
}
