// Stand-in for the game client's API.
package net.unethicalite.client.managers.interaction;

import stub.World;

public class InteractionManager
{
	public static void setHelper(boolean enabled)
	{
		World.get().act("helper", null, enabled);
	}
}
