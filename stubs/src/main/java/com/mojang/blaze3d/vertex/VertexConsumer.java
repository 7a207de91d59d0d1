// Plain stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex.VertexConsumer), written from this mod's calls.
package com.mojang.blaze3d.vertex;

/** Builds vertices one attribute at a time; m_5752_ closes the current vertex. */
public interface VertexConsumer {

    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    /** Packed light (block light in the low half, sky light in the high half). */
    VertexConsumer m_85969_(int packedLight);

    void m_5752_();
}
