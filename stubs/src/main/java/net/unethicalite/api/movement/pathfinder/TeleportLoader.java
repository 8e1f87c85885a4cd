// Stand-in for the game client's API.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.api.items.Inventory;

/** Enters the house with a house teleport tablet from the inventory. */
public class TeleportLoader
{
	private static final int HOUSE_TABLET = 8013;

	public static boolean canEnterHouse()
	{
		return Inventory.contains(HOUSE_TABLET);
	}

	public static void enterHouse()
	{
		if (canEnterHouse())
		{
			Inventory.getFirst(HOUSE_TABLET).interact("Inside");
		}
	}
}
