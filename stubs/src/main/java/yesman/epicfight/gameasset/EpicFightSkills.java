// Plain stand-in for Epic Fight (EpicFightSkills), written from this mod's calls.
package yesman.epicfight.gameasset;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;

/** The skills a player uses: the basic attack, the roll and the guard, with their stamina costs. */
public final class EpicFightSkills {
    public static final Skill BASIC_ATTACK = create("basic_attack", SkillCategories.BASIC_ATTACK, 1.0F);
    public static final Skill ROLL = create("roll", SkillCategories.DODGE, 4.4F);
    public static final Skill GUARD = create("guard", SkillCategories.GUARD, 2.0F);

    private static Skill create(String name, SkillCategories category, float stamina) {
        return new Skill(new ResourceLocation("epicfight", name), category, Skill.Resource.STAMINA, stamina);
    }
}
