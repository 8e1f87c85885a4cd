// Stand-in for the game client's API.
package net.runelite.client.game;

import java.util.EnumSet;
import net.runelite.http.api.worlds.World;
import net.runelite.http.api.worlds.WorldResult;
import net.runelite.http.api.worlds.WorldType;

/** Lists the worlds of the world state. */
public class WorldService
{
	/**
	 * Never null here; the client's service returns null until it has fetched the world list.
	 */
	public WorldResult getWorlds()
	{
		WorldResult result = new WorldResult();
		for (net.runelite.api.World known : stub.World.get().worlds)
		{
			World world = new World();
			world.id = known.getId();
			world.address = known.getAddress();
			world.activity = known.getActivity();
			world.location = known.getLocation();
			world.players = known.getPlayerCount();
			world.types = EnumSet.noneOf(WorldType.class);
			for (WorldType type : WorldType.values())
			{
				if (known.getTypes().stream().anyMatch(t -> t.name().equals(type.name())))
				{
					world.types.add(type);
				}
			}
			result.worlds.add(world);
		}
		return result;
	}
}
