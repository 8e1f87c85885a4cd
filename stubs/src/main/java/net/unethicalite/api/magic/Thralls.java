// Stand-in for the game client's API.
package net.unethicalite.api.magic;

import stub.World;

public class Thralls
{
	public static boolean canUse()
	{
		return World.get().thrallReady;
	}

	/** Summons a thrall when one can be summoned; the next one waits until the world makes it ready again. */
	public static boolean useBestThrall()
	{
		if (!canUse())
		{
			return false;
		}
		World.get().act("cast", "Thrall", "");
		World.get().thrallReady = false;
		return true;
	}
}
