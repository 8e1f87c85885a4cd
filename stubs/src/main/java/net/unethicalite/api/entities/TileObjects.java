// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import stub.World;

public class TileObjects
{
	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return World.get().objects.stream().map(TileObject.class::cast).filter(filter).collect(Collectors.toList());
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return World.get().nearest(World.get().objects, filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(ids(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(names(names));
	}

	/** The nearest to the point, not to the local player. */
	public static TileObject getNearest(WorldPoint point, Predicate<TileObject> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(o -> o.distanceTo(point))).orElse(null);
	}

	public static TileObject getNearest(WorldPoint point, String... names)
	{
		return getNearest(point, names(names));
	}

	/** The nearest to the point of the objects at most radius tiles from it. */
	public static TileObject getFirstSurrounding(WorldPoint point, int radius, int... ids)
	{
		return getNearest(point, ids(ids).and(o -> o.distanceTo(point) <= radius));
	}

	private static Predicate<TileObject> ids(int... ids)
	{
		return o -> Arrays.stream(ids).anyMatch(id -> id == o.getId());
	}

	private static Predicate<TileObject> names(String... names)
	{
		return o -> Arrays.asList(names).contains(o.getName());
	}
}
