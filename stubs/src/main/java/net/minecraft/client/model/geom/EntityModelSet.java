// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.EntityModelSet), written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The registered layer definitions by location; baking a layer gives a fresh part tree each time. */
public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = Map.of();

    /** Replaces the known layers, as a resource reload does. */
    public void load(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = new LinkedHashMap<>(roots);
    }

    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }

    public Set<ModelLayerLocation> layers() {
        return java.util.Collections.unmodifiableSet(roots.keySet());
    }
}
