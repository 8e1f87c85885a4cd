// Stand-in for the game client's API.
package net.unethicalite.api.query.results;

import java.util.List;
import lombok.RequiredArgsConstructor;
import net.runelite.api.NPC;
import stub.World;

@RequiredArgsConstructor
public class NPCQueryResults
{
	private final List<NPC> npcs;

	public NPC nearest()
	{
		return World.get().nearest(npcs, n -> true);
	}
}
