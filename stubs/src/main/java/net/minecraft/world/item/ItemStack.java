// Plain stand-in for Minecraft 1.20.1 (ItemStack), written from this mod's calls.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/** A number of one item, as held, worn or dropped. A stack with no item or no count is empty. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem: air for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    /** shrink */
    public void m_41774_(int amount) {
        if (this != f_41583_) {
            count -= amount;
        }
    }

    /** is: whether the stack holds that item. */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** hasFoil: the enchantment glint. The stand-in has no enchantments. */
    public boolean m_41790_() {
        return false;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public Component getHoverName() {
        return m_41720_().getName(this);
    }

    /**
     * The tooltip: the name, the item's own lines, then for each slot where the item changes attributes a blank
     * line, "When in &lt;slot&gt;:" and one line per modifier, such as "+7 Attack Damage".
     */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> modifiers = m_41720_().m_7167_(slot);
            if (modifiers.isEmpty()) {
                continue;
            }
            lines.add(Component.m_237119_());
            lines.add(Component.m_237113_("When in " + SLOT_NAMES.get(slot) + ":"));
            for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
                lines.add(Component.m_237113_(modifierLine(entry.getKey(), entry.getValue())));
            }
        }
        return lines;
    }

    private static final Map<EquipmentSlot, String> SLOT_NAMES = Map.of(
            EquipmentSlot.MAINHAND, "Main Hand", EquipmentSlot.OFFHAND, "Off Hand", EquipmentSlot.HEAD, "Head",
            EquipmentSlot.CHEST, "Body", EquipmentSlot.LEGS, "Legs", EquipmentSlot.FEET, "Feet");

    private static String modifierLine(Attribute attribute, AttributeModifier modifier) {
        double amount = modifier.m_22218_();
        boolean percent = modifier.m_22217_() != AttributeModifier.Operation.ADDITION;
        double shown = percent ? amount * 100.0 : amount;
        String number = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(Math.abs(shown));
        return (amount < 0 ? "-" : "+") + number + (percent ? "% " : " ") + attributeName(attribute);
    }

    /** The attribute's English name from the language files, else made from its key: attack_damage gives Attack Damage. */
    private static String attributeName(Attribute attribute) {
        String key = attribute.m_22087_();
        if (Language.getInstance().has(key)) {
            return Language.getInstance().getOrDefault(key);
        }
        String last = key.substring(key.lastIndexOf('.') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : last.split("_")) {
            if (!word.isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
