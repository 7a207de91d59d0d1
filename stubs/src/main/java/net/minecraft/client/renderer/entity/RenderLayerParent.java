// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.RenderLayerParent), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/** A renderer that layers draw on top of; they pose themselves after its model. */
public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();
}
