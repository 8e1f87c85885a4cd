// Stand-in for the game client's API.
package net.unethicalite.api.game;

import stub.World;

public class Prices
{
	public static int getItemPrice(int id)
	{
		return World.get().prices.getOrDefault(id, 0);
	}
}
