// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import stub.Interactive;
import stub.World;

public abstract class Actor extends Interactive implements Locatable
{
	public WorldPoint position = new WorldPoint(0, 0, 0);
	/** Tiles a side. */
	public int size = 1;
	public int animation = -1;
	public int poseAnimation = -1;
	/** The name of the actor this one interacts with, if any. */
	public String target;

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(position.getX(), position.getY(), size, size, position.getPlane());
	}

	public int getAnimation()
	{
		return animation;
	}

	public int getPoseAnimation()
	{
		return poseAnimation;
	}

	/**
	 * This stub finds the target by name, taking the nearest NPC or player so named, unlike
	 * RuneLite, which returns the actor the game reports.
	 */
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
}
