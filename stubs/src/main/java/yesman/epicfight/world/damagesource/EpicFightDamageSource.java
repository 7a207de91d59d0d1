// Plain stand-in for Epic Fight (EpicFightDamageSource), written from this mod's calls.
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * A damage source carrying Epic Fight's extras: the stun it causes, its base impact (the stamina a
 * guard or a combat mob loses to it) and tags added to it at run time.
 */
public class EpicFightDamageSource extends DamageSource {
    private StunType stunType = StunType.SHORT;
    private float baseImpact = 0.5F;
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();

    public EpicFightDamageSource(DamageSource source) {
        super(source);
        if (source instanceof EpicFightDamageSource epicFightSource) {
            this.stunType = epicFightSource.stunType;
            this.baseImpact = epicFightSource.baseImpact;
            this.runtimeTags.addAll(epicFightSource.runtimeTags);
        }
    }

    public EpicFightDamageSource setStunType(StunType stunType) {
        this.stunType = stunType;
        return this;
    }

    public StunType getStunType() {
        return stunType;
    }

    public EpicFightDamageSource setBaseImpact(float baseImpact) {
        this.baseImpact = baseImpact;
        return this;
    }

    public EpicFightDamageSource addRuntimeTag(TagKey<DamageType> tag) {
        runtimeTags.add(tag);
        return this;
    }

    /** The base impact times the attacker's impact attribute (1 when the attacker has none). */
    public float calculateImpact() {
        float scale = 1.0F;
        if (m_7639_() instanceof LivingEntity attacker) {
            scale = (float) attacker.m_21133_(EpicFightAttributes.IMPACT.get());
        }
        return baseImpact * scale;
    }

    @Override
    public boolean m_269533_(TagKey<DamageType> tag) {
        return runtimeTags.contains(tag) || super.m_269533_(tag);
    }

    @Override
    public String toString() {
        return "EpicFightDamageSource (" + type() + ", stun " + stunType + ")";
    }
}
