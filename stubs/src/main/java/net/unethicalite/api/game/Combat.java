// Stand-in for the game client's API.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import stub.World;

public class Combat
{
	public static int getCurrentHealth()
	{
		return World.get().boosted(Skill.HITPOINTS);
	}

	public static boolean isPoisoned()
	{
		return World.get().poisoned;
	}
}
