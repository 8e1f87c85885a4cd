// Stand-in for the game client's API.
package net.unethicalite.api.input;

import stub.World;

public class Mouse
{
	public static void click(int x, int y, boolean left)
	{
		World.get().act("click", null, x + "," + y + (left ? "" : " right"));
	}
}
