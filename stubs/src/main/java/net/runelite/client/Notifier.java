// Stand-in for the game client's API.
package net.runelite.client;

import stub.World;

public class Notifier
{
	public void notify(String message)
	{
		World.get().act("notify", null, message);
	}
}
