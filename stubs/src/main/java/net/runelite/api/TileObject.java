// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import stub.Interactive;

public class TileObject extends Interactive implements Locatable
{
	public int id;
	public WorldPoint position = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	/** The menu parameters of the object: its scene x and y. */
	public Point menuPoint()
	{
		LocalPoint local = getLocalLocation();
		return local == null ? new Point(-1, -1) : new Point(local.getSceneX(), local.getSceneY());
	}
}
