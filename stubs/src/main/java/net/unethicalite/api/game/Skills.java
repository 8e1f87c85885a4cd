// Stand-in for the game client's API.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import stub.World;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return World.get().level(skill);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return World.get().boosted(skill);
	}

	public static int getExperience(Skill skill)
	{
		return World.get().experience.getOrDefault(skill, 0);
	}
}
