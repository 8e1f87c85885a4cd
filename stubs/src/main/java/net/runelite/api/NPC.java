// Stand-in for the game client's API.
package net.runelite.api;

public class NPC extends Actor
{
	public int id;

	public int getId()
	{
		return id;
	}
}
