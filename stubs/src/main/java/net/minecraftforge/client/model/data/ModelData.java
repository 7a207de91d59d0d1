// Plain stand-in for Forge (net.minecraftforge.client.model.data.ModelData), written from this mod's calls.
package net.minecraftforge.client.model.data;

/** Extra data a block model may draw with; the stand-in's full-cube models take none. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
