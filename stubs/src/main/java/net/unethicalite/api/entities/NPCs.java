// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.unethicalite.api.query.entities.NPCQuery;
import stub.World;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return World.get().npcs.stream().filter(filter).collect(Collectors.toList());
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return World.get().nearest(World.get().npcs, filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(n -> Arrays.stream(ids).anyMatch(id -> id == n.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(n -> Arrays.asList(names).contains(n.getName()));
	}

	public static NPCQuery query()
	{
		return new NPCQuery();
	}
}
