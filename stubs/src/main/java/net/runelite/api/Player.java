// Stand-in for the game client's API.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;
import net.runelite.api.kit.KitType;

public class Player extends Actor
{
	public boolean moving;
	public int combatLevel;
	public SkullIcon skullIcon;
	/** Item ids worn, by body part. */
	public Map<KitType, Integer> worn = new HashMap<>();

	public boolean isMoving()
	{
		return moving;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isIdle()
	{
		return !moving && animation == -1;
	}

	public SkullIcon getSkullIcon()
	{
		return skullIcon;
	}

	public PlayerComposition getPlayerComposition()
	{
		return new PlayerComposition(worn);
	}
}
