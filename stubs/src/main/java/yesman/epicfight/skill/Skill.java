// Plain stand-in for Epic Fight (Skill), written from this mod's calls.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

/** A player skill: its name, category, the resource it spends and how much of it. */
public class Skill {
    private final ResourceLocation registryName;
    private final SkillCategory category;
    private final Resource resource;
    private final float consumption;

    public Skill(ResourceLocation registryName, SkillCategory category, Resource resource, float consumption) {
        this.registryName = registryName;
        this.category = category;
        this.resource = resource;
        this.consumption = consumption;
    }

    public SkillCategory getCategory() {
        return category;
    }

    public Resource getResourceType() {
        return resource;
    }

    /** What one use costs in its resource. */
    public float getConsumption() {
        return consumption;
    }

    @Override
    public String toString() {
        return registryName.toString();
    }

    public enum Resource {
        NONE, STAMINA
    }
}
