// Stand-in for the game client's API.
package net.runelite.http.api.worlds;

import java.util.ArrayList;
import java.util.List;

public class WorldResult
{
	public List<World> worlds = new ArrayList<>();

	public List<World> getWorlds()
	{
		return worlds;
	}

	public World findWorld(int id)
	{
		return worlds.stream().filter(w -> w.getId() == id).findFirst().orElse(null);
	}
}
