// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders.MeshDefinition), written from this mod's calls.
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

/** A model's tree of parts, from one empty root. */
public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.f_171404_);

    /** getRoot */
    public PartDefinition m_171576_() {
        return root;
    }
}
