// Plain stand-in for Minecraft 1.20.1 (Item), written from this mod's calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of item: what it adds when worn or held, its tooltip. */
public class Item {
    private IClientItemExtensions clientExtensions;
    private boolean clientInitialized;

    public Item(Properties properties) {
    }

    /** getDefaultAttributeModifiers: what the item adds to its holder's attributes in that slot. None by default. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    /** appendHoverText: the item's own tooltip lines, after its name. None by default. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Forge: hands the item's client extensions (custom renderers and models) to the consumer. None by default. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Forge: the texture worn armor is drawn with, or null for the material's default. */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    /** The extensions the item handed over in initializeClient (asked once), or null. */
    public IClientItemExtensions getClientExtensions() {
        if (!clientInitialized) {
            clientInitialized = true;
            initializeClient(extensions -> clientExtensions = extensions);
        }
        return clientExtensions;
    }

    /** A right-click with this item on a block the click did not use. Nothing by default. */
    public InteractionResult useOnBlock(Level level, Player player, InteractionHand hand, BlockPos clicked) {
        return InteractionResult.PASS;
    }

    /** The translation key of the item's name, e.g. item.essence.enlightened_staff. */
    public String getDescriptionId() {
        return descriptionId("item");
    }

    protected String descriptionId(String kind) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? kind + ".unregistered" : kind + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        /** durability */
        public Properties m_41499_(int maxDamage) {
            return this;
        }
    }
}
