// Stand-in for the game client's API.
package net.unethicalite.api.game;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;

public class Worlds
{
	/** The current world from the world list; a bare one with its id when the list lacks it. */
	public static World getCurrentWorld()
	{
		int id = stub.World.get().world;
		return stub.World.get().worlds.stream().filter(w -> w.getId() == id).findFirst().orElseGet(() ->
		{
			World world = new World();
			world.setId(id);
			return world;
		});
	}

	/** A random matching world of the list, from the world's seeded random; null when none matches. */
	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = stub.World.get().worlds.stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(stub.World.get().random.nextInt(worlds.size()));
	}

	public static void hopTo(World world)
	{
		stub.World.get().act("hop", null, world.getId());
		stub.World.get().world = world.getId();
	}
}
