// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import stub.World;

public class Tile implements Locatable
{
	private final WorldPoint position;

	public Tile(WorldPoint position)
	{
		this.position = position;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	public GameObject[] getGameObjects()
	{
		// Has no null slots, unlike RuneLite's fixed-size array, which has them.
		return World.get().objects.stream().filter(o -> position.equals(o.getWorldLocation())).toArray(GameObject[]::new);
	}

	public Point getSceneLocation()
	{
		WorldPoint base = World.get().base();
		return new Point(position.getX() - base.getX(), position.getY() - base.getY());
	}
}
