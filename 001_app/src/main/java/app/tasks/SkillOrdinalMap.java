package app.tasks;

import net.runelite.api.Skill;

class SkillOrdinalMap
{
	private static int[] skillIndices;
	static final int[] CASE_BY_SKILL;

	static {
		initSkillIndices();
		CASE_BY_SKILL = new int[Skill.values().length];
		// Each slot is filled on its own, so a skill missing at runtime only skips its own entry.
		try {
			CASE_BY_SKILL[Skill.ATTACK.ordinal()] = skillIndices[0];
		}
		catch (NoSuchFieldError ignored) {
		}
		try {
			CASE_BY_SKILL[Skill.RANGED.ordinal()] = skillIndices[1];
		}
		catch (NoSuchFieldError ignored) {
		}
		try {
			CASE_BY_SKILL[Skill.MAGIC.ordinal()] = skillIndices[2];
		}
		catch (NoSuchFieldError ignored) {
		}
	}

	private static void initSkillIndices() {
		skillIndices = new int[3];
		skillIndices[0] =  " ".length();
		skillIndices[1] =  "  ".length();
		skillIndices[2] =  "   ".length();
	}
}
