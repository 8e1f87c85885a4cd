// Stand-in for the game client's API.
package net.runelite.client.game;

import stub.World;

public class NPCManager
{
	/** The NPC's full hitpoints; null when the world does not know them. */
	public Integer getHealth(int npcId)
	{
		return World.get().npcHealth.get(npcId);
	}
}
