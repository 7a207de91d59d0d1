// Plain stand-in for Epic Fight (SkillCategory), written from this mod's calls.
package yesman.epicfight.skill;

/** The slot kind a skill belongs to. */
public interface SkillCategory {
}
