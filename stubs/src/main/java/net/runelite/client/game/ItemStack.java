// Stand-in for the game client's API.
package net.runelite.client.game;

import net.runelite.api.coords.LocalPoint;

public class ItemStack
{
	public int id;
	public LocalPoint location;

	public int getId()
	{
		return id;
	}

	public LocalPoint getLocation()
	{
		return location;
	}
}
