// Stand-in for the game client's API.
package net.unethicalite.api.widgets;

import stub.World;

public class Production
{
	public static boolean isOpen()
	{
		return World.get().productionOpen;
	}

	/** Makes the item chosen last time; the window closes. */
	public static void choosePreviousOption()
	{
		World.get().act("choose", "Production", "previous");
		World.get().productionOpen = false;
	}
}
