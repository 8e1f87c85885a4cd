// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import stub.World;

public class Players
{
	public static Player getLocal()
	{
		return World.get().local;
	}
}
