// Stand-in for the game client's API.
package net.unethicalite.api.input;

import stub.World;

public class Keyboard
{
	public static void type(String text, boolean sendEnter)
	{
		World.get().act("type", null, text);
		if (sendEnter)
		{
			sendEnter();
		}
	}

	public static void sendEnter()
	{
		World.get().act("key", null, "Enter");
	}
}
