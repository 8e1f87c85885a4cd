// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class Projectile implements Locatable
{
	public int id;
	public WorldPoint position = new WorldPoint(0, 0, 0);
	/** Where it flies to. */
	public WorldPoint target = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	public LocalPoint getTarget()
	{
		return LocalPoint.fromWorld(null, target);
	}
}
