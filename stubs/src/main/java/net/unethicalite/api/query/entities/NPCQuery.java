// Stand-in for the game client's API.
package net.unethicalite.api.query.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.query.results.NPCQueryResults;

public class NPCQuery
{
	private Predicate<NPC> filter = n -> true;

	public NPCQuery locations(WorldPoint... points)
	{
		filter = filter.and(n -> Arrays.asList(points).contains(n.getWorldLocation()));
		return this;
	}

	public NPCQuery targeting(Actor actor)
	{
		filter = filter.and(n -> n.getInteracting() == actor);
		return this;
	}

	public NPCQueryResults results()
	{
		return new NPCQueryResults(NPCs.getAll(filter));
	}
}
