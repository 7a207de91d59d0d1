// Plain stand-in for Epic Fight (SkillCategories), written from this mod's calls.
package yesman.epicfight.skill;

public enum SkillCategories implements SkillCategory {
    BASIC_ATTACK, DODGE, GUARD
}
