// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.CountingBufferSource, the frame's buffer source), written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A buffer source for one draw. It counts the vertices of each render type, checks that each
 * vertex got a finite position, uv, colour and light, and sums them up in one line. A model cube
 * is six faces of four vertices, so 24 vertices make one cube.
 */
public class CountingBufferSource implements MultiBufferSource {
    public static final int VERTICES_PER_CUBE = 24;

    private final Map<RenderType, Counter> buffers = new LinkedHashMap<>();
    private String drawnBy;

    public CountingBufferSource(String drawnBy) {
        this.drawnBy = drawnBy;
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, type -> new Counter());
    }

    /** Who drew into these buffers; a renderer that takes over another's draw puts its own name here. */
    public String drawnBy() {
        return drawnBy;
    }

    public void drawnBy(String drawnBy) {
        this.drawnBy = drawnBy;
    }

    /** The vertices given to each render type, in the order the types were first asked for. */
    public Map<RenderType, Integer> vertices() {
        Map<RenderType, Integer> counts = new LinkedHashMap<>();
        buffers.forEach((type, counter) -> {
            counter.checkClosed(type);
            counts.put(type, counter.vertices);
        });
        return counts;
    }

    public int totalVertices() {
        return vertices().values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * E.g. "essence:textures/entity/x.png 3 cubes (72 vertices)", one entry per render type that
     * got vertices. A mod texture that is not on the class path is marked "(missing)", as the
     * game would draw its missing-texture pattern there; the game's own textures are not files here.
     */
    public String summary() {
        List<String> parts = new ArrayList<>();
        vertices().forEach((type, count) -> {
            if (count > 0) {
                String what = type.texture() + (textureExists(type.texture()) ? "" : " (missing)");
                int cubes = count / VERTICES_PER_CUBE;
                parts.add(what + " " + cubes + (cubes == 1 ? " cube" : " cubes") + " (" + count + " vertices)");
            }
        });
        return parts.isEmpty() ? "nothing" : String.join(", ", parts);
    }

    private static boolean textureExists(ResourceLocation texture) {
        if ("minecraft".equals(texture.m_135827_())) {
            return true;
        }
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        return Thread.currentThread().getContextClassLoader().getResource(path) != null;
    }

    /** Counts finished vertices and checks their elements. */
    public static final class Counter implements VertexConsumer {
        private static final int POSITION = 1;
        private static final int UV = 2;
        private static final int COLOR = 4;
        private static final int LIGHT = 8;
        private static final int ALL = POSITION | UV | COLOR | LIGHT;

        private int vertices;
        private int elements;

        public int vertices() {
            return vertices;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            if (elements != 0) {
                throw new IllegalStateException("vertex started before the previous one was ended");
            }
            if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) {
                throw new IllegalStateException("vertex at a non-finite position " + x + ", " + y + ", " + z);
            }
            return set(POSITION);
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            if (!Float.isFinite(u) || !Float.isFinite(v)) {
                throw new IllegalStateException("non-finite uv " + u + ", " + v);
            }
            return set(UV);
        }

        @Override
        public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
            return set(COLOR);
        }

        @Override
        public VertexConsumer m_85969_(int packedLight) {
            return set(LIGHT);
        }

        @Override
        public void m_5752_() {
            if (elements != ALL) {
                throw new IllegalStateException("vertex ended without position, uv, colour and light");
            }
            elements = 0;
            vertices++;
        }

        private VertexConsumer set(int element) {
            if (element != POSITION && (elements & POSITION) == 0) {
                throw new IllegalStateException("vertex element given before its position");
            }
            elements |= element;
            return this;
        }

        public void checkClosed(Object drawn) {
            if (elements != 0) {
                throw new IllegalStateException("a vertex for " + drawn + " was left unfinished");
            }
        }
    }
}
