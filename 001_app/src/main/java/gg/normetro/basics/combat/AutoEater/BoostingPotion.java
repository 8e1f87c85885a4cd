package gg.normetro.basics.combat.AutoEater;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

/** Potions that boost skills: the name their items start with, and the boost, a flat part plus a share of the level. */
public enum BoostingPotion
{
	SUPER_COMBAT("Super combat potion", 5, 15, Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE),
	SUPER_ATTACK("Super attack", 5, 15, Skill.ATTACK),
	SUPER_STRENGTH("Super strength", 5, 15, Skill.STRENGTH),
	SUPER_DEFENCE("Super defence", 5, 15, Skill.DEFENCE),
	COMBAT("Combat potion", 3, 10, Skill.ATTACK, Skill.STRENGTH),
	RANGING("Ranging potion", 4, 10, Skill.RANGED),
	MAGIC("Magic potion", 4, 0, Skill.MAGIC);

	private final String name;
	private final int flatBoost;
	private final int percentBoost;
	private final Skill[] skills;

	BoostingPotion(String name, int flatBoost, int percentBoost, Skill... skills)
	{
		this.name = name;
		this.flatBoost = flatBoost;
		this.percentBoost = percentBoost;
		this.skills = skills;
	}

	public String getName()
	{
		return name;
	}

	public Skill[] getSkills()
	{
		return skills;
	}

	/** The levels this potion adds to the skill at the player's base level. */
	public int getBoostAmount(Skill skill)
	{
		return flatBoost + Skills.getLevel(skill) * percentBoost / 100;
	}
}
