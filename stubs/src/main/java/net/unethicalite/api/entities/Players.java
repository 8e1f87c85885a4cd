// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Player;
import stub.World;

public class Players
{
	public static Player getLocal()
	{
		return World.get().local;
	}

	/** The local player and the others. */
	public static List<Player> getAll()
	{
		List<Player> all = new ArrayList<>();
		all.add(World.get().local);
		all.addAll(World.get().players);
		return all;
	}
}
