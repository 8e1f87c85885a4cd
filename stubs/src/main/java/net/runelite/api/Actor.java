// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import stub.World;

public abstract class Actor implements Locatable
{
	public String name;
	public WorldPoint position = new WorldPoint(0, 0, 0);
	public int animation = -1;
	/** The name of the actor this one interacts with, if any. */
	public String target;

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		World world = World.get();
		if (target == null)
		{
			return null;
		}
		if (target.equals(world.local.getName()))
		{
			return world.local;
		}
		Actor npc = world.nearest(world.npcs, n -> target.equals(n.getName()));
		return npc != null ? npc : world.nearest(world.players, p -> target.equals(p.getName()));
	}

	@Override
	public String toString()
	{
		return name;
	}
}
