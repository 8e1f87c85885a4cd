// Stand-in for the game client's API.
package net.unethicalite.api.game;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import stub.World;

public class House
{
	public static boolean isInside()
	{
		return World.get().inHouse;
	}

	/** Drinks from the nearest object that offers "Drink"; false when there is none. */
	public static boolean drinkFromPool()
	{
		TileObject pool = TileObjects.getNearest(o -> o.hasAction("Drink"));
		if (pool == null)
		{
			return false;
		}
		pool.interact("Drink");
		return true;
	}
}
