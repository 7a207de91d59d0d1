// Plain stand-in for Minecraft 1.20.1 (Minecraft, the client), written from this mod's calls.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.HostLog;

/**
 * The game client: its level and player, particle engine, font, camera, entity models and
 * renderers; ticks and draws frames.
 */
public class Minecraft {
    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public Player f_91074_;
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine(null);
    /** font */
    public final Font f_91062_ = new Font();
    public final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    private final Camera camera = new Camera();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private float cameraYaw;
    private float cameraPitch;
    private float cameraRoll;
    private boolean working;

    public Minecraft() {
        instance = this;
        entityModels.load(ModelLayers.createRoots());
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
        itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
        entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, blockRenderer, modelManager);
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getEntityModels: the baked-on-demand model layers. */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    /**
     * Sets up entity rendering as the game does at its resource load: the mod bus collects the
     * layer definitions, which join the game's own in the model set, then the renderers, which are
     * built against those models. Call once the registries are filled.
     */
    public void loadRenderers(IEventBus modBus) {
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>(ModelLayers.createRoots());
        layers.definitions().forEach((location, definition) -> roots.put(location, definition.get()));
        entityModels.load(roots);
        // Bake each layer once now, so a broken definition shows at load and not at the first draw.
        for (ModelLayerLocation location : entityModels.layers()) {
            entityModels.m_171103_(location);
        }
        modBus.post(new EntityRenderersEvent.RegisterRenderers(entityRenderDispatcher, blockEntityRenderDispatcher));
        entityRenderDispatcher.build(entityModels);
        blockEntityRenderDispatcher.build(entityModels);
        HostLog.line("entity rendering loaded: " + roots.size() + " model layers, " + entityRenderDispatcher.renderers().size()
                + " entity renderers, " + blockEntityRenderDispatcher.renderers().size() + " block entity renderers");
    }

    /** isPaused: a single-player game here is never paused. */
    public boolean m_91104_() {
        return false;
    }

    public void setLevel(ClientLevel level, Player player) {
        f_91073_ = level;
        f_91074_ = player;
        f_91061_.setLevel(level);
        bossOverlay.clear();
    }

    /** Whether the client is in its tick (as against the integrated server's). */
    public boolean isWorking() {
        return working;
    }

    /** One client tick. */
    public void tick() {
        working = true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tick();
            f_91061_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        working = false;
    }

    /** One frame: the camera angles, the entities and block entities, the particles, then the GUI. */
    public void render(float partialTick) {
        if (f_91073_ == null || f_91074_ == null) {
            return;
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();
        camera.setup(new Vec3(f_91074_.m_20185_(), f_91074_.m_20186_() + 1.62, f_91074_.m_20189_()), cameraYaw, cameraPitch);
        entityRenderDispatcher.renderAll(f_91073_.m_104735_(), camera, partialTick);
        blockEntityRenderDispatcher.renderAll(f_91073_.blockEntities(), camera, partialTick);
        f_91061_.render(camera, partialTick);
        GuiGraphics graphics = new GuiGraphics();
        bossOverlay.render(graphics);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, partialTick));
    }

    /** The camera's yaw, pitch and roll of the last frame, after the mods' changes. */
    public float[] cameraAngles() {
        return new float[] {cameraYaw, cameraPitch, cameraRoll};
    }
}
