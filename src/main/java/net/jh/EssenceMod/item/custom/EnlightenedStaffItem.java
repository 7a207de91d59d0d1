/*
 * Builds a melee item whose main-hand attribute modifiers are fixed per instance from a tier. The
 * constructor passes the tier's m_6609_ value into the properties and stores a damage and speed
 * pair in an immutable multimap. m_7167_ hands that map out only for the main hand.
 * initializeClient supplies a client extension whose renderer is created on first request and then
 * reused.
 */
package net.jh.EssenceMod.item.custom;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.jh.EssenceMod.client.stick.staff.EnlightenedStaffRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnlightenedStaffItem extends Item {

    /**
     * Built once in the constructor and returned for every main-hand query, so all stacks of this
     * item instance share the same modifiers.
     */
    private final ImmutableMultimap<Attribute, AttributeModifier> defaultModifiers;

    public EnlightenedStaffItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        // Damage is the fixed base plus the tier's m_6631_ value; for example, a tier returning
        // 3.0 gives 4.0 + 3.0 = 7.0 as an ADDITION modifier.
        float attackDamage = BASE_ATTACK_DAMAGE + tier.m_6631_();
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
        // BASE_ATTACK_SPEED is a negative ADDITION, so it lowers the f_22283_ attribute by 2.6.
        builder.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", BASE_ATTACK_SPEED, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    private static final float BASE_ATTACK_DAMAGE = 4.0F;
    private static final float BASE_ATTACK_SPEED = -2.6F;
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("f9d0f4b8-7c2e-4a2f-9f1a-1c6d2e9b5a11");
    private static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("e3a2b7d1-5f6c-4d3e-9a2b-8c1f0e6d4b22");

    @NotNull
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot slot) {
        // Any slot other than the main hand falls back to the superclass, so the damage and speed
        // modifiers apply only when the staff is held there.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents,
                        @NotNull TooltipFlag pIsAdvanced) {
        // Add custom description
        pTooltipComponents.add(Component.m_237115_("item.essence.enlightened_staff.tooltip").m_130940_(ChatFormatting.DARK_GRAY).m_130940_(ChatFormatting.ITALIC));

        // The custom line is added before super runs, so it comes ahead of any lines the
        // superclass appends.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    // Client-side initialization
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private EnlightenedStaffRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on the first call and cached in this anonymous instance,
                // so later calls return the same object.
                if (renderer == null) {
                    renderer = new EnlightenedStaffRenderer(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_()
                    );
                }
                return renderer;
            }
        });
    }
}
