// Stand-in for the game client's API.
package net.runelite.api;

public class NPC extends Actor
{
	public int id;
	/** -1 while no health bar shows. */
	public int healthRatio = -1;
	public int healthScale = -1;
	public boolean dead;

	public int getId()
	{
		return id;
	}

	public int getTransformedId()
	{
		return id;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public int getHealthScale()
	{
		return healthScale;
	}

	public boolean isDead()
	{
		return dead;
	}
}
