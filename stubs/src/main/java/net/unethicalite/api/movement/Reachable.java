// Stand-in for the game client's API.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.runelite.api.coords.Direction;
import net.runelite.api.coords.WorldPoint;
import stub.World;

/** The stand-in knows whole blocked tiles (World.obstacles) only: no walls, no paths. */
public class Reachable
{
	private static final int BLOCKED = 0x100;

	public static boolean isObstacle(WorldPoint point)
	{
		return World.get().obstacles.contains(point);
	}

	public static int getCollisionFlag(WorldPoint point)
	{
		return isObstacle(point) ? BLOCKED : 0;
	}

	public static boolean canWalk(Direction direction, int startFlag, int endFlag)
	{
		return (endFlag & BLOCKED) == 0;
	}

	/** On the local player's plane. */
	public static boolean isInteractable(Locatable target)
	{
		return target.getWorldLocation().getPlane() == World.get().local.getWorldLocation().getPlane();
	}
}
