// Stand-in for the game client's API.
package net.unethicalite.api.game;

import stub.World;

public class Vars
{
	public static int getVarp(int id)
	{
		return World.get().varps.getOrDefault(id, 0);
	}
}
