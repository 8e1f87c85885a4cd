// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import stub.World;

public class Scene
{
	public static final int SIZE = 104;

	/** The loaded tiles, by plane, scene x and scene y. */
	public Tile[][][] getTiles()
	{
		WorldPoint base = World.get().base();
		Tile[][][] tiles = new Tile[4][SIZE][SIZE];
		for (int plane = 0; plane < 4; plane++)
		{
			for (int x = 0; x < SIZE; x++)
			{
				for (int y = 0; y < SIZE; y++)
				{
					tiles[plane][x][y] = new Tile(new WorldPoint(base.getX() + x, base.getY() + y, plane));
				}
			}
		}
		return tiles;
	}
}
