// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import stub.World;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return World.get().nearest(World.get().npcs, filter);
	}
}
