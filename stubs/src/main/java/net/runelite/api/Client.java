// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.hooks.DrawCallbacks;
import stub.World;

public class Client
{
	public GameState getGameState()
	{
		return World.get().gameState;
	}

	public int getTickCount()
	{
		return World.get().tick;
	}

	public Player getLocalPlayer()
	{
		return World.get().local;
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return World.get().boosted(skill);
	}

	public int getVarbitValue(int varbit)
	{
		return World.get().varbits.getOrDefault(varbit, 0);
	}

	public int getVarpValue(int varp)
	{
		return World.get().varps.getOrDefault(varp, 0);
	}

	public DrawCallbacks getDrawCallbacks()
	{
		return World.get().drawCallbacks;
	}

	public void setDrawCallbacks(DrawCallbacks drawCallbacks)
	{
		World.get().drawCallbacks = drawCallbacks;
		World.get().act("setDrawCallbacks", null, drawCallbacks == null ? null : drawCallbacks.getClass().getSimpleName());
	}
}
