// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class GraphicsObject
{
	public int id;
	public WorldPoint position = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	public LocalPoint getLocation()
	{
		return LocalPoint.fromWorld(null, position);
	}
}
