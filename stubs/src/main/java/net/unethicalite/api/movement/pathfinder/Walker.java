// Stand-in for the game client's API.
package net.unethicalite.api.movement.pathfinder;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import stub.World;

public class Walker
{
	/** The straight line of tiles from the local player to the point (no pathfinding); empty on another plane. */
	public static List<WorldPoint> buildPath(WorldPoint destination)
	{
		List<WorldPoint> path = new ArrayList<>();
		WorldPoint p = World.get().local.getWorldLocation();
		if (p.getPlane() != destination.getPlane())
		{
			return path;
		}
		while (!p.equals(destination))
		{
			p = new WorldPoint(p.getX() + Integer.signum(destination.getX() - p.getX()), p.getY() + Integer.signum(destination.getY() - p.getY()), p.getPlane());
			path.add(p);
		}
		return path;
	}
}
