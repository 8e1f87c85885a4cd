// Stand-in for the game client's API.
package net.unethicalite.api.widgets;

import net.runelite.api.Skill;
import stub.World;

public class Prayers
{
	public static int getPoints()
	{
		return World.get().boosted(Skill.PRAYER);
	}
}
