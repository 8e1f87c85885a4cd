// Stand-in for the game client's API.
package com.openosrs.client.util;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

public class PvPUtil
{
	/** The wilderness level at the point: the area above ground and its dungeons below; 0 outside. */
	public static int getWildernessLevelFrom(WorldPoint point)
	{
		int x = point.getX();
		int y = point.getY();
		if (x < 2944 || x >= 3392)
		{
			return 0;
		}
		if (y >= 3520 && y < 3968)
		{
			return (y - 3520) / 8 + 1;
		}
		if (y >= 9920 && y < 10368)
		{
			return (y - 9920) / 8 + 1;
		}
		return 0;
	}

	/** In the wilderness, when the combat levels differ by no more than the local player's wilderness level. */
	public static boolean isAttackable(Client client, Player player)
	{
		Player local = client.getLocalPlayer();
		int level = getWildernessLevelFrom(local.getWorldLocation());
		return level > 0 && Math.abs(local.combatLevel - player.combatLevel) <= level;
	}
}
