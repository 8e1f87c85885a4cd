// Stand-in for the game client's API.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import lombok.Value;
import net.runelite.api.Locatable;
import net.runelite.api.WorldView;
import stub.World;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width && point.getY() >= y && point.getY() < y + height;
	}

	public boolean contains(Locatable locatable)
	{
		return contains(locatable.getWorldLocation());
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}

	public WorldPoint getRandom()
	{
		return new WorldPoint(x + World.get().random.nextInt(width), y + World.get().random.nextInt(height), plane);
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dx = 0; dx < width; dx++)
		{
			for (int dy = 0; dy < height; dy++)
			{
				points.add(new WorldPoint(x + dx, y + dy, plane));
			}
		}
		return points;
	}

	/** True when the two areas touch along a side (not only at a corner); the stand-in has no walls. */
	public boolean canMelee(WorldView view, WorldArea other)
	{
		if (other.plane != plane)
		{
			return false;
		}
		int gapX = Math.max(other.x - (x + width - 1), x - (other.x + other.width - 1));
		int gapY = Math.max(other.y - (y + height - 1), y - (other.y + other.height - 1));
		return gapX == 1 && gapY <= 0 || gapY == 1 && gapX <= 0;
	}
}
