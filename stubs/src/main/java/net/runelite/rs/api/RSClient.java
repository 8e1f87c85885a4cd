// Stand-in for the game client's API.
package net.runelite.rs.api;

import net.runelite.api.Client;

public class RSClient extends Client
{
	public boolean isTesting()
	{
		return false;
	}
}
