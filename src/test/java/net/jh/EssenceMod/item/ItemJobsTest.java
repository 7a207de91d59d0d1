/*
 * Checks three of the mod's items in a started Game: the staff's attribute modifiers and tooltip,
 * each Enlightened armor piece's texture path, tooltip lines and armor model, and the staff and
 * greataxe item renderers. Each test starts its own Game and reaches the items through ModItem
 * registry objects after Game.start has run. The renderer test does not inspect renderer state; it
 * reads the lines the host records while a HostLines block is open.
 */
package net.jh.EssenceMod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;
import net.jh.EssenceMod.HostLines;
import net.jh.EssenceMod.client.stick.EnlightenedChestplate;
import net.jh.EssenceMod.client.stick.EnlightenedHelmet;
import net.jh.EssenceMod.client.stick.EnlightenedLeggings;
import net.minecraft.client.main.Game;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class ItemJobsTest {
    @Test
    void staffGivesItsMainHandModifiersAndTranslatedTooltip() {
        Game game = Game.start();
        Item staff = ModItem.ENLIGHTENED_STAFF.get();
        // Only the main-hand multimap may carry modifiers. The loop below requires an empty
        // multimap for every other EquipmentSlot value and puts the slot name in the failure
        // message.
        Multimap<Attribute, AttributeModifier> mainHand = staff.m_7167_(EquipmentSlot.MAINHAND);
        // Each attribute is expected to hold a single modifier, and iterator().next() reads it.
        // Amounts are compared within 1e-6 because values such as -2.6 are not exact doubles.
        assertEquals(7.0, mainHand.get(Attributes.f_22281_).iterator().next().m_22218_(), 1e-6);
        assertEquals(-2.6, mainHand.get(Attributes.f_22283_).iterator().next().m_22218_(), 1e-6);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot != EquipmentSlot.MAINHAND) {
                assertTrue(staff.m_7167_(slot).isEmpty(), slot.name());
            }
        }

        // The tooltip is turned into plain strings. Index 0 is the item name, so index 1 is the
        // first description line, which must not be the raw key that the language lookup gives
        // back for a missing translation.
        List<String> tooltip = new ItemStack(staff).getTooltipLines(game.player, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
        assertNotEquals("item.essence.enlightened_staff.tooltip", tooltip.get(1), "translated from the lang file");
        // Requiring indexOf > 1 puts the header after both the name and the description line. A
        // missing header gives -1 and also fails.
        assertTrue(tooltip.indexOf("When in Main Hand:") > 1, tooltip.toString());
        // Checking the formatted text also pins the number format: the 7.0 amount read above must
        // show as "+7", while -2.6 keeps its decimal.
        assertTrue(tooltip.contains("+7 Attack Damage") && tooltip.contains("-2.6 Attack Speed"), tooltip.toString());
    }

    @Test
    void eachArmorPieceHasItsTextureTooltipAndBakedModel() {
        Game game = Game.start();
        // Map.of has no fixed iteration order, so each pass checks one piece on its own and
        // carries nothing into the next pass.
        Map<RegistryObject<Item>, Class<?>> pieces = Map.of(
                ModItem.ENLIGHTENED_HELMET, EnlightenedHelmet.class,
                ModItem.ENLIGHTENED_CHESTPLATE, EnlightenedChestplate.class,
                ModItem.ENLIGHTENED_LEGGINGS, EnlightenedLeggings.class);
        for (Map.Entry<RegistryObject<Item>, Class<?>> piece : pieces.entrySet()) {
            ArmorItem armor = (ArmorItem) piece.getKey().get();
            // The name returned by m_135815_ builds both the expected texture path and the tooltip
            // keys. For a name n, the texture must be essence:textures/armor/n.png.
            String name = piece.getKey().getId().m_135815_();
            ItemStack stack = new ItemStack(armor);

            String texture = armor.getArmorTexture(stack, game.player, armor.getEquipmentSlot(), null);
            assertEquals("essence:textures/armor/" + name + ".png", texture);
            // The returned string and the PNG on the test classpath are checked separately, so a
            // missing or renamed file fails even when the path string matches.
            assertNotNull(getClass().getClassLoader().getResource("assets/essence/textures/armor/" + name + ".png"));

            List<String> tooltip = stack.getTooltipLines(game.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
            // getOrDefault returns the key itself when no translation exists, which is why a value
            // still starting with "tooltip." counts as untranslated.
            String desc = Language.getInstance().getOrDefault("tooltip.essence." + name + ".desc");
            String desc1 = Language.getInstance().getOrDefault("tooltip.essence." + name + ".desc1");
            assertTrue(!desc.startsWith("tooltip.") && !desc1.startsWith("tooltip."), "both lines are translated");
            // subList(1, 4) skips the name line and expects the two description lines in order,
            // with an empty line between them.
            assertEquals(List.of(desc, "", desc1), tooltip.subList(1, 4));

            // The model comes from the item's client extension for the item's own slot. It must be
            // the piece's own model class and have at least one cube across head, body and right
            // leg, so an empty model fails.
            HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(game.player, stack, armor.getEquipmentSlot(), null);
            assertInstanceOf(piece.getValue(), model);
            assertTrue(model.head.cubeCount() + model.body.cubeCount() + model.rightLeg.cubeCount() > 0, name);
        }
    }

    @Test
    void staffAndGreataxeRenderersDrawTheirBakedModels() {
        Game game = Game.start();
        // Both renders happen inside the block, so both of their draw lines are recorded.
        try (HostLines lines = new HostLines()) {
            game.client.getItemRenderer().renderStatic(new ItemStack(ModItem.ENLIGHTENED_STAFF.get()), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
            game.client.getItemRenderer().renderStatic(new ItemStack(ModItem.WITHERED_GREATAXE.get()), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
            // Draw lines come in render order: index 0 must be the staff and index 1 the greataxe.
            // The failure message dumps every recorded line.
            List<String> drawn = lines.matching("item drawn:");
            assertEquals(2, drawn.size(), lines.all().toString());
            assertTrue(drawn.get(0).contains("by EnlightenedStaffRenderer") && drawn.get(0).contains("essence:textures/entity/enlightened_staff.png"), drawn.get(0));
            assertTrue(drawn.get(1).contains("by WitheredGreataxeRenderer") && drawn.get(1).contains("essence:textures/entity/withered_greataxe.png"), drawn.get(1));
            // The checks above would still pass if a line carried the right texture name and
            // "(missing)" together, so "(missing)" is rejected separately.
            assertTrue(drawn.stream().noneMatch(line -> line.contains("(missing)")));
        }
    }
}
