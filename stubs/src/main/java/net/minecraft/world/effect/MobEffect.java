// Plain stand-in for Minecraft 1.20.1 (MobEffect), written from this mod's calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** A kind of effect; while it is on an entity its attribute modifiers apply, scaled by amplifier + 1. */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private String name;

    protected MobEffect(MobEffectCategory category, int color) {
    }

    MobEffect named(String name) {
        this.name = name;
        return this;
    }

    /** Adds an attribute modifier the effect applies while it is on an entity. */
    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** Applies the effect's attribute modifiers to the entity. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null) {
                AttributeModifier modifier = entry.getValue();
                instance.m_22130_(modifier);
                instance.m_22125_(new AttributeModifier(modifier.m_22209_(), toString() + " " + amplifier,
                        modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
            }
        }
    }

    /** Takes the effect's attribute modifiers off the entity. */
    public void removeAttributeModifiers(LivingEntity entity) {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null) {
                instance.m_22130_(entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName();
    }
}
