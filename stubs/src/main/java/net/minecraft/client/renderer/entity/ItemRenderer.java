// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.ItemRenderer), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.CountingBufferSource;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws item stacks. It reads the item's model, assets/NS/models/item/PATH.json, following its
 * parents: a model whose parent is builtin/entity is drawn by the item's own renderer (its
 * client extension's), any other as one flat 16x16x1 sheet with its layer0 texture.
 */
public class ItemRenderer {
    /** Packed light of an open daylight world: sky light 15, block light 0. */
    public static final int DAYLIGHT = 15 << 20;
    private static final String BUILTIN_ENTITY = "builtin/entity";
    private static final ModelPart FLAT_SHEET = flatSheet();

    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.blockEntityRenderer = blockEntityRenderer;
    }

    /** The game's own item renderer, used by items that bring none of their own. */
    public BlockEntityWithoutLevelRenderer blockEntityWithoutLevelRenderer() {
        return blockEntityRenderer;
    }

    /**
     * getFoilBuffer: the buffer for the render type; for a foil stack every vertex also goes to
     * the glint buffer, so the shimmer is drawn over it.
     */
    public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType renderType, boolean isItem, boolean foil) {
        VertexConsumer main = buffers.m_6299_(renderType);
        if (!foil) {
            return main;
        }
        return new Both(buffers.m_6299_(RenderType.glint()), main);
    }

    /** Draws the stack as its model says; returns the name of what drew it. */
    public String render(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers,
                         int packedLight, int packedOverlay) {
        if (stack.m_41619_()) {
            return "nothing";
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            throw new IllegalStateException("Drawing an unregistered item " + stack.m_41720_());
        }
        ResourceLocation modelId = new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_());
        Model model = readModel(modelId, 0);
        if (model == null) {
            HostLog.line("item model missing: " + modelId);
            return "nothing";
        }
        if (model.builtinEntity()) {
            BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
            renderer.m_108829_(stack, context, poseStack, buffers, packedLight, packedOverlay);
            return renderer.getClass().getSimpleName();
        }
        if (model.layer0() == null) {
            return "nothing";
        }
        ResourceLocation texture = new ResourceLocation(model.layer0().m_135827_(), "textures/" + model.layer0().m_135815_() + ".png");
        poseStack.m_85836_();
        poseStack.m_85837_(-0.5, -0.5, -1.0 / 32.0);
        FLAT_SHEET.m_104306_(poseStack, m_115222_(buffers, RenderType.m_110458_(texture), true, stack.m_41790_()),
                packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        return "ItemRenderer";
    }

    /** Draws the stack on its own, as a GUI slot or a held item would, and prints what was drawn. */
    public int renderStatic(ItemStack stack, ItemDisplayContext context) {
        CountingBufferSource buffers = new CountingBufferSource("ItemRenderer");
        String drawnBy = render(stack, context, new PoseStack(), buffers, DAYLIGHT, OverlayTexture.f_118083_);
        HostLog.line("item drawn: " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " ("
                + context.name().toLowerCase(Locale.ROOT) + ") by " + drawnBy + ": " + buffers.summary());
        return buffers.totalVertices();
    }

    private record Model(boolean builtinEntity, ResourceLocation layer0) {
    }

    /** Reads a model and its parents; the nearest layer0 counts. Null if the file is missing. */
    private static Model readModel(ResourceLocation id, int depth) {
        if (id.m_135815_().equals(BUILTIN_ENTITY)) {
            return new Model(true, null);
        }
        String path = "assets/" + id.m_135827_() + "/models/" + id.m_135815_() + ".json";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null || depth > 8) {
            return null;
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Unreadable item model " + path, e);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Item model " + path + " is not a JSON object: " + e.getMessage(), e);
        }
        ResourceLocation layer0 = null;
        JsonElement textures = json.get("textures");
        if (textures != null && textures.isJsonObject() && textures.getAsJsonObject().has("layer0")) {
            layer0 = new ResourceLocation(textures.getAsJsonObject().get("layer0").getAsString());
        }
        JsonElement parent = json.get("parent");
        if (parent == null) {
            return new Model(false, layer0);
        }
        Model inherited = readModel(new ResourceLocation(parent.getAsString()), depth + 1);
        if (inherited == null) {
            // The game's own parents (item/generated, item/handheld) are not files here: a flat item.
            return new Model(false, layer0);
        }
        return new Model(inherited.builtinEntity(), layer0 != null ? layer0 : inherited.layer0());
    }

    private static ModelPart flatSheet() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("sheet", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 16, 16).bakeRoot();
    }

    /** Sends every vertex element to two consumers. */
    private record Both(VertexConsumer first, VertexConsumer second) implements VertexConsumer {
        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            first.m_5483_(x, y, z);
            second.m_5483_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            first.m_7421_(u, v);
            second.m_7421_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
            first.m_85950_(red, green, blue, alpha);
            second.m_85950_(red, green, blue, alpha);
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int packedLight) {
            first.m_85969_(packedLight);
            second.m_85969_(packedLight);
            return this;
        }

        @Override
        public void m_5752_() {
            first.m_5752_();
            second.m_5752_();
        }
    }
}
