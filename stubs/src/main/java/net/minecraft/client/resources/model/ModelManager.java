// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.model.ModelManager), written from this mod's calls.
package net.minecraft.client.resources.model;

/**
 * The baked block and item models. The stand-in reads item models where they are drawn, so this
 * only stands for the manager the armor layer is handed.
 */
public class ModelManager {
}
