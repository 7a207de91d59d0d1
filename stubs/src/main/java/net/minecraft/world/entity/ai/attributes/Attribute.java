// Plain stand-in for Minecraft 1.20.1 (Attribute), written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/** A number an entity has, such as max health, with the value it starts at. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue */
    public double m_22082_() {
        return defaultValue;
    }

    /** sanitizeValue: keeps a computed value within what the attribute allows. */
    public double m_6740_(double value) {
        return value;
    }

    /** getDescriptionId */
    public String m_22087_() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
