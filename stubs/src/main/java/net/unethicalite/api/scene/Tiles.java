// Stand-in for the game client's API.
package net.unethicalite.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import stub.World;

public class Tiles
{
	/** The matching tiles of the loaded 104x104 scene, on the local player's plane. */
	public static List<Tile> getAll(Predicate<Tile> filter)
	{
		World world = World.get();
		WorldPoint base = world.base();
		int plane = world.local.getWorldLocation().getPlane();
		List<Tile> tiles = new ArrayList<>();
		for (int x = 0; x < 104; x++)
		{
			for (int y = 0; y < 104; y++)
			{
				Tile tile = new Tile(new WorldPoint(base.getX() + x, base.getY() + y, plane));
				if (filter.test(tile))
				{
					tiles.add(tile);
				}
			}
		}
		return tiles;
	}
}
