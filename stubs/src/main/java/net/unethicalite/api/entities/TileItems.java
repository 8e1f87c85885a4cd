// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import stub.World;

public class TileItems
{
	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return World.get().groundItems.stream().filter(filter).collect(Collectors.toList());
	}

	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return World.get().nearest(World.get().groundItems, filter);
	}

	public static TileItem getNearest(int... ids)
	{
		return getNearest(ids(ids));
	}

	public static TileItem getFirstAt(WorldPoint point, int... ids)
	{
		return World.get().groundItems.stream().filter(i -> point.equals(i.getWorldLocation())).filter(ids(ids)).findFirst().orElse(null);
	}

	private static Predicate<TileItem> ids(int... ids)
	{
		return i -> Arrays.stream(ids).anyMatch(id -> id == i.getId());
	}
}
