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
		List<WorldPoint> path = World.get().local.getWorldLocation().pathTo(null, destination);
		return path == null ? new ArrayList<>() : path;
	}
}
