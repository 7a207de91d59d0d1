// Plain stand-in for Minecraft 1.20.1 (AttributeMap), written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** The attribute instances of one entity, made from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Attribute, Double> entry : supplier.baseValues().entrySet()) {
            instances.put(entry.getKey(), new AttributeInstance(entry.getKey(), entry.getValue()));
        }
    }

    /** getInstance: null when the entity does not have the attribute. */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    /** getValue: the attribute's default value when the entity does not have it. */
    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        return instance != null ? instance.m_22135_() : attribute.m_22082_();
    }

    /** getBaseValue */
    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        return instance != null ? instance.m_22115_() : attribute.m_22082_();
    }
}
