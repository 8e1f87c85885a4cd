// Stand-in for the game client's API.
package net.unethicalite.api.scene;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import stub.World;

public class Tiles
{
	/** The matching tiles of the loaded scene, on the local player's plane. */
	public static List<Tile> getAll(Predicate<Tile> filter)
	{
		int plane = World.get().local.getWorldLocation().getPlane();
		return Arrays.stream(new Scene().getTiles()[plane]).flatMap(Arrays::stream).filter(filter).toList();
	}
}
