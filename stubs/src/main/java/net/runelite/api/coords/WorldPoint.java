// Stand-in for the game client's API.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Locatable;
import stub.World;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/** Tiles between the two points, the larger of the two axes; Integer.MAX_VALUE on another plane. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return distanceTo2D(other);
	}

	public int distanceTo(Locatable other)
	{
		return distanceTo(other.getWorldLocation());
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public float distanceTo2DHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	/** Steps of the path to the point (the stand-in has no walls, so the straight path); Integer.MAX_VALUE if none. */
	public int distanceToPath(Client client, WorldPoint other)
	{
		List<WorldPoint> path = pathTo(client, other);
		return path == null ? Integer.MAX_VALUE : path.size();
	}

	/** The tiles stepped on to the point, diagonal first, as the client walks on open ground; null on another plane. */
	public List<WorldPoint> pathTo(Client client, WorldPoint other)
	{
		if (other.plane != plane)
		{
			return null;
		}
		List<WorldPoint> path = new ArrayList<>();
		WorldPoint step = this;
		while (!step.equals(other))
		{
			step = step.dx(Integer.signum(other.x - step.x)).dy(Integer.signum(other.y - step.y));
			path.add(step);
		}
		return path;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public boolean isInArea(WorldArea... areas)
	{
		for (WorldArea area : areas)
		{
			if (area.contains(this))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isInScene(Client client)
	{
		return plane == World.get().local.getWorldLocation().getPlane() && LocalPoint.fromWorld(client, this) != null;
	}

	/** The point of a local point, on the local player's plane. */
	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return fromScene(client, local.getSceneX(), local.getSceneY(), World.get().local.getWorldLocation().getPlane());
	}

	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		WorldPoint base = World.get().base();
		return new WorldPoint(base.getX() + sceneX, base.getY() + sceneY, plane);
	}

	/** The points in the loaded instance that copy the given template point; the stand-in has no templates, so the point itself. */
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}
}
