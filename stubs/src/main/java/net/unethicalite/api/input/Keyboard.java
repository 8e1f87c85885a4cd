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

	public static void type(int number)
	{
		World.get().act("type", null, number);
	}

	/** A control character (such as 27, escape) is a key press. */
	public static void type(char c)
	{
		World.get().act(Character.isISOControl(c) ? "key" : "type", null, Character.isISOControl(c) ? String.valueOf((int) c) : String.valueOf(c));
		// escape closes the open shop
		World.get().shopOpen &= c != 27;
	}

	public static void sendEnter()
	{
		World.get().act("key", null, "Enter");
	}
}
