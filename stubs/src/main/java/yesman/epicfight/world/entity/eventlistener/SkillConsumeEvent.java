// Plain stand-in for Epic Fight (SkillConsumeEvent), written from this mod's calls.
package yesman.epicfight.world.entity.eventlistener;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Sent before a skill spends its resource; listeners may change the amount or cancel the use. */
public class SkillConsumeEvent extends PlayerEvent<PlayerPatch<?>> {
    private final Skill skill;
    private final Skill.Resource resourceType;
    private float amount;

    public SkillConsumeEvent(PlayerPatch<?> playerPatch, Skill skill, Skill.Resource resourceType, float amount) {
        super(playerPatch);
        this.skill = skill;
        this.resourceType = resourceType;
        this.amount = amount;
    }

    public Skill getSkill() {
        return skill;
    }

    public Skill.Resource getResourceType() {
        return resourceType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
