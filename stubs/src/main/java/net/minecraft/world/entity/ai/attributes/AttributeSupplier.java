// Plain stand-in for Minecraft 1.20.1 (AttributeSupplier), written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes a kind of entity has, with their base values. */
public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    /** builder */
    public static Builder m_22244_() {
        return new Builder();
    }

    Map<Attribute, Double> baseValues() {
        return baseValues;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();
        private boolean built;

        public Builder() {
        }

        /** add: the attribute with its default value. */
        public Builder m_22266_(Attribute attribute) {
            return m_22268_(attribute, attribute.m_22082_());
        }

        /** add: the attribute with that base value. */
        public Builder m_22268_(Attribute attribute, double value) {
            if (built) {
                throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute);
            }
            baseValues.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            built = true;
            return new AttributeSupplier(baseValues);
        }
    }
}
