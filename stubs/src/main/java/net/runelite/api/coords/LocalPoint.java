// Stand-in for the game client's API.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;
import net.runelite.api.Scene;
import stub.World;

/** A point in the loaded scene, 128 units a tile, from the scene base. */
@Value
public class LocalPoint
{
	int x;
	int y;

	/** The centre of the point's tile; null outside the scene. The stand-in keeps the scene base in the world. */
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		WorldPoint base = World.get().base();
		int sceneX = point.getX() - base.getX();
		int sceneY = point.getY() - base.getY();
		if (sceneX < 0 || sceneY < 0 || sceneX >= Scene.SIZE || sceneY >= Scene.SIZE)
		{
			return null;
		}
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64);
	}

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}
}
