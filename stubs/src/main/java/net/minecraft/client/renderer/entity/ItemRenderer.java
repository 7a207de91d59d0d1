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
 * client extension's); the mod's items have no other models.
 */
public class ItemRenderer {
    /** Packed light of an open daylight world: sky light 15, block light 0. */
    public static final int DAYLIGHT = 15 << 20;
    private static final String BUILTIN_ENTITY = "builtin/entity";

    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.blockEntityRenderer = blockEntityRenderer;
    }

    /** The game's own item renderer, used by items that bring none of their own. */
    public BlockEntityWithoutLevelRenderer blockEntityWithoutLevelRenderer() {
        return blockEntityRenderer;
    }

    /** getFoilBuffer: the buffer for the render type; no stack here has foil, so no glint goes over it. */
    public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType renderType, boolean isItem, boolean foil) {
        return buffers.m_6299_(renderType);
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
        Boolean builtinEntity = readModel(modelId, 0);
        if (builtinEntity == null) {
            HostLog.line("item model missing: " + modelId);
            return "nothing";
        }
        if (!builtinEntity) {
            return "nothing";
        }
        BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
        renderer.m_108829_(stack, context, poseStack, buffers, packedLight, packedOverlay);
        return renderer.getClass().getSimpleName();
    }

    /** Draws the stack on its own, as a GUI slot or a held item would, and prints what was drawn. */
    public int renderStatic(ItemStack stack, ItemDisplayContext context) {
        CountingBufferSource buffers = new CountingBufferSource("ItemRenderer");
        String drawnBy = render(stack, context, new PoseStack(), buffers, DAYLIGHT, OverlayTexture.f_118083_);
        HostLog.line("item drawn: " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " ("
                + context.name().toLowerCase(Locale.ROOT) + ") by " + drawnBy + ": " + buffers.summary());
        return buffers.totalVertices();
    }

    /** Reads a model and its parents: whether one of them is builtin/entity. Null if the file is missing. */
    private static Boolean readModel(ResourceLocation id, int depth) {
        if (id.m_135815_().equals(BUILTIN_ENTITY)) {
            return true;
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
        JsonElement parent = json.get("parent");
        if (parent == null) {
            return false;
        }
        // The game's own parents (item/generated, item/handheld) are not files here.
        return Boolean.TRUE.equals(readModel(new ResourceLocation(parent.getAsString()), depth + 1));
    }
}
