package net.jh.EssenceMod.item;

import java.util.function.Consumer;

import net.jh.EssenceMod.EssenceMod;
import net.jh.EssenceMod.block.ModBlockEntities;
import net.jh.EssenceMod.client.WitheredGreataxeRenderer;
import net.jh.EssenceMod.client.stick.EnlightenedChestplateArmor;
import net.jh.EssenceMod.client.stick.EnlightenedHelmetArmor;
import net.jh.EssenceMod.client.stick.EnlightenedLeggingsArmor;
import net.jh.EssenceMod.item.custom.EnlightenedStaffItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/**
 * The mod's items under the "essence" namespace. CE6 and its clones look the staff and the three
 * armor pieces up by these ids, so the names here must not change.
 */
public class ModItem {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, EssenceMod.MODID);

    /**
     * The staff's tier: 2000 uses and 3 bonus damage, so its main-hand damage modifier is 7.
     */
    private static final Tier ENLIGHTENED_TIER = new Tier() {
        @Override
        public int m_6609_() {
            return 2000;
        }

        @Override
        public float m_6631_() {
            return 3.0F;
        }
    };

    /**
     * The enlightened armor set: helmet 3, chestplate 8 and leggings 6 armor, toughness 3 on each
     * piece.
     */
    private static final ArmorMaterial ENLIGHTENED_ARMOR = new ArmorMaterial() {
        @Override
        public int m_266425_(@NotNull ArmorItem.Type type) {
            return switch (type) {
                case HELMET -> 407;
                case CHESTPLATE -> 592;
                case LEGGINGS -> 555;
            };
        }

        @Override
        public int m_7366_(@NotNull ArmorItem.Type type) {
            return switch (type) {
                case HELMET -> 3;
                case CHESTPLATE -> 8;
                case LEGGINGS -> 6;
            };
        }

        @Override
        public float m_6651_() {
            return 3.0F;
        }

        @Override
        public float m_6649_() {
            return 0.1F;
        }

        @Override
        public @NotNull String m_6082_() {
            return "essence:enlightened";
        }
    };

    public static final RegistryObject<Item> ENLIGHTENED_STAFF = ITEMS.register("enlightened_staff",
            () -> new EnlightenedStaffItem(ENLIGHTENED_TIER, new Item.Properties()));

    public static final RegistryObject<Item> ENLIGHTENED_HELMET = ITEMS.register("enlightened_helmet",
            () -> new EnlightenedHelmetArmor(ENLIGHTENED_ARMOR, new Item.Properties()));
    public static final RegistryObject<Item> ENLIGHTENED_CHESTPLATE = ITEMS.register("enlightened_chestplate",
            () -> new EnlightenedChestplateArmor(ENLIGHTENED_ARMOR, new Item.Properties()));
    public static final RegistryObject<Item> ENLIGHTENED_LEGGINGS = ITEMS.register("enlightened_leggings",
            () -> new EnlightenedLeggingsArmor(ENLIGHTENED_ARMOR, new Item.Properties()));

    /**
     * Spent on the Enlightened Block to start the summoning; a plain item otherwise.
     */
    public static final RegistryObject<Item> STRUCTURE_FINDER = ITEMS.register("structure_finder",
            () -> new Item(new Item.Properties()));

    /**
     * Drawn only by WitheredGreataxeRenderer, which its client extension hands out.
     */
    public static final RegistryObject<Item> WITHERED_GREATAXE = ITEMS.register("withered_greataxe",
            () -> new Item(new Item.Properties()) {
                @Override
                public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
                    consumer.accept(new IClientItemExtensions() {
                        private WitheredGreataxeRenderer renderer;

                        @Override
                        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                            // Built on the first request, then the same renderer every time.
                            if (renderer == null) {
                                renderer = new WitheredGreataxeRenderer(
                                        Minecraft.m_91087_().m_167982_(),
                                        Minecraft.m_91087_().m_167973_()
                                );
                            }
                            return renderer;
                        }
                    });
                }
            });

    /**
     * Places the Enlightened Block.
     */
    public static final RegistryObject<Item> ENLIGHTENED_BLOCK = ITEMS.register("enlightened_block",
            () -> new BlockItem(ModBlockEntities.ENLIGHTENED_BLOCK.get(), new Item.Properties()));

    /**
     * Nothing registered here exists until this has been called with the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
