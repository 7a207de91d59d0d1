/*
 * Registers client-side model layers and renderers on the mod event bus. Layer handlers pair each
 * LAYER_LOCATION with its createBodyLayer factory. Renderer handlers bind each registered entity
 * or block-entity type to a renderer constructor, and the Epic Fight hook adds patched humanoid
 * renderers for CE6 and its clone. Layer and renderer registration are each split across two
 * handlers for the same event type; Forge calls every subscribed method, so the split only groups
 * entries. The registry get() calls run inside these events, after the deferred registers have
 * been filled.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.EssenceMod;
import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.block.SlaveHead.SlaveHeadRenderer;
import net.jh.EssenceMod.client.ENBoom.ENBoomModel;
import net.jh.EssenceMod.client.ENBoom.ENBoomRenderer;
import net.jh.EssenceMod.client.bloods.SmokeHomingProjectileRenderer;
import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.client.bloods.WitherSlashProjectileRenderer;
import net.jh.EssenceMod.client.bloods.armor.WitherBoots;
import net.jh.EssenceMod.client.bloods.armor.WitherChestplate;
import net.jh.EssenceMod.client.bloods.armor.WitherHelmet;
import net.jh.EssenceMod.client.bloods.armor.WitherLeggings;
import net.jh.EssenceMod.client.stick.EnlightenedChestplate;
import net.jh.EssenceMod.client.stick.EnlightenedHelmet;
import net.jh.EssenceMod.client.stick.EnlightenedLeggings;
import net.jh.EssenceMod.client.stick.staff.EnlightenedStaffModel;
import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeModel;
import net.jh.EssenceMod.entity.blood.CE5Renderer;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.entity.stick.CE6Renderer;
import net.jh.EssenceMod.entity.stick_clone.CE6CloneRenderer;
import net.jh.EssenceMod.entity.stick_clone.PCE6CloneRenderer;
import net.jh.EssenceMod.entity.tombstone.StoneModel;
import net.jh.EssenceMod.entity.tombstone.TombstoneRenderer;
import net.jh.EssenceMod.entity.withered_slave_knight.armor.KnightHelmetModel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

/**
 * The handlers are subscribed on the MOD bus for the client dist only, so none of them are
 * registered on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    // 1. 注册模型层
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // 向事件注册层位置，以及对应的层定义方法
        event.registerLayerDefinition(RisingSpikeModel.LAYER_LOCATION, RisingSpikeModel::createBodyLayer);
        // A renderer that bakes a layer location registered in neither layer handler finds no
        // definition for it. Every model baked from the context needs its entry in one of the two
        // handlers.
        event.registerLayerDefinition(WitherCustomModel.LAYER_LOCATION, WitherCustomModel::createBodyLayer);
        event.registerLayerDefinition(StoneModel.LAYER_LOCATION, StoneModel::createBodyLayer);
        event.registerLayerDefinition(WitheredGreataxeModel.LAYER_LOCATION, WitheredGreataxeModel::createBodyLayer);
        event.registerLayerDefinition(EnlightenedStaffModel.LAYER_LOCATION, EnlightenedStaffModel::createBodyLayer);
        event.registerLayerDefinition(ENBoomModel.LAYER_LOCATION, ENBoomModel::createBodyLayer);
    }

    // 2. 注册渲染器
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 注册方块实体渲染器
        event.registerBlockEntityRenderer(ModBlockEntities.SLAVE_HEAD_BE.get(), SlaveHeadRenderer::new);
        // Each registry object's get() returns the type registered under it. These entries are
        // split from onRegisterRenderers only for grouping, not handled differently.
        event.registerEntityRenderer(ECEntities.TOMBSTONE.get(), TombstoneRenderer::new);
        event.registerEntityRenderer(ECEntities.ENBOOM.get(), ENBoomRenderer::new);
        event.registerEntityRenderer(ECEntities.LIGHTNING_STRIKE.get(), LightningStrikeRenderer::new);
        event.registerEntityRenderer(ECEntities.SUMMONED_SIZE_BLOCK.get(), SummonedSizeBlockRenderer::new);

    }

    // 1. 注册盔甲模型层定义
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // 頭盔
        event.registerLayerDefinition(WitherHelmet.LAYER_LOCATION,
                WitherHelmet::createBodyLayer);
        // 胸甲
        event.registerLayerDefinition(WitherChestplate.LAYER_LOCATION,
                WitherChestplate::createBodyLayer);
        // 护腿
        event.registerLayerDefinition(WitherLeggings.LAYER_LOCATION,
                WitherLeggings::createBodyLayer);
        // 靴子
        event.registerLayerDefinition(WitherBoots.LAYER_LOCATION,
                WitherBoots::createBodyLayer);

        // 凋零奴隶骑士盔甲注册
        event.registerLayerDefinition(KnightHelmetModel.LAYER_LOCATION,
                KnightHelmetModel::createBodyLayer);

        // Armour layers use the same pairing of location and factory as the model layers above.
        event.registerLayerDefinition(EnlightenedHelmet.LAYER_LOCATION,
                EnlightenedHelmet::createBodyLayer);
        event.registerLayerDefinition(EnlightenedChestplate.LAYER_LOCATION,
                EnlightenedChestplate::createBodyLayer);
        event.registerLayerDefinition(EnlightenedLeggings.LAYER_LOCATION,
                EnlightenedLeggings::createBodyLayer);
    }

    // 2. 注册实体渲染器
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ECEntities.RISING_SPIKE.get(), RisingSpikeRenderer::new);
        event.registerEntityRenderer(ECEntities.WITHER_SLAVE.get(), WitherSlaveRenderer::new);
        event.registerEntityRenderer(ECEntities.WITHER_SLAVE_KNIGHT.get(), WitherSlaveKnightRenderer::new);

        event.registerEntityRenderer(ECEntities.SMOKE_HOMING_PROJECTILE.get(), SmokeHomingProjectileRenderer::new);
        event.registerEntityRenderer(ECEntities.WITHER_SLASH_PROJECTILE.get(), WitherSlashProjectileRenderer::new);

        // CE6 and its clone get both the renderer registered here and an Epic Fight patched
        // renderer in registerPatchedRenderers.
        event.registerEntityRenderer(ECEntities.CE6.get(), CE6Renderer::new);
        event.registerEntityRenderer(ECEntities.CE6_CLONE.get(), CE6CloneRenderer::new);
        event.registerEntityRenderer(ECEntities.CE5.get(), CE5Renderer::new);
        // RISING_BLOCK is held by EssenceMod rather than ECEntities, and it is drawn by
        // RisingBlockRenderer.
        event.registerEntityRenderer(EssenceMod.RISING_BLOCK.get(), RisingBlockRenderer::new);
    }

    // 3. Epic Fight draws CE6 and its clone with its own humanoid renderers.
    @SubscribeEvent
    public static void registerPatchedRenderers(PatchedRenderersEvent.Add event) {
        // The factory receives the type as a generic EntityType and casts it to EntityType<CE6> so
        // the PHumanoidRenderer type parameter matches. The cast is unchecked and depends on this
        // factory being used only for CE6.
        event.addPatchedEntityRenderer(ECEntities.CE6.get(),
                type -> new PHumanoidRenderer<>(Meshes.BIPED, event.getContext(), (EntityType<CE6>) type));
        // The clone uses its own PCE6CloneRenderer on the same BIPED mesh and takes the type
        // without a cast.
        event.addPatchedEntityRenderer(ECEntities.CE6_CLONE.get(),
                type -> new PCE6CloneRenderer(Meshes.BIPED, event.getContext(), type));
    }
}
