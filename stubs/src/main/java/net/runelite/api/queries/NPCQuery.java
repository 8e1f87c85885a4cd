// Stand-in for the game client's API.
package net.runelite.api.queries;

import java.util.List;
import java.util.stream.IntStream;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import stub.World;

public class NPCQuery
{
	private int[] ids;

	public NPCQuery idEquals(int... ids)
	{
		this.ids = ids;
		return this;
	}

	/** The world's NPCs that match, nearest first. */
	public List<NPC> result(Client client)
	{
		World world = World.get();
		return world.npcs.stream()
			.filter(n -> ids == null || IntStream.of(ids).anyMatch(id -> id == n.getId()))
			.sorted((a, b) -> Integer.compare(a.distanceTo(world.local), b.distanceTo(world.local)))
			.toList();
	}
}
