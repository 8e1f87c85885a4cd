// Stand-in for the game client's API.
package net.runelite.client.plugins.npcunaggroarea;

import java.time.Instant;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.Plugin;
import stub.World;

/** The host's aggression-timer plugin: its timer and safe-area centres are the world's. */
public class NpcAggroAreaPlugin extends Plugin
{
	public Instant getEndTime()
	{
		String end = World.get().aggroEndTime;
		return end == null ? null : Instant.parse(end);
	}

	public WorldPoint[] getSafeCenters()
	{
		return World.get().aggroSafeCenters;
	}
}
