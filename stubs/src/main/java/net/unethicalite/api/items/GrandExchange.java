// Stand-in for the game client's API.
package net.unethicalite.api.items;

import stub.World;

public class GrandExchange
{
	public static boolean isOpen()
	{
		return World.get().geOpen;
	}

	public static void open()
	{
		World.get().act("open", "Grand Exchange", "");
		World.get().geOpen = true;
	}

	public static boolean canCollect()
	{
		return World.get().geCollect;
	}

	public static void collect()
	{
		World.get().act("collect", "Grand Exchange", "");
		World.get().geCollect = false;
	}

	/** Places a buy offer. */
	public static boolean buy(int id, int quantity, int price)
	{
		// This stub only records the offer: no coins leave, no items arrive, and it always returns
		// true.
		World.get().act("buy", World.get().itemNames.getOrDefault(id, String.valueOf(id)), quantity + " at " + price);
		return true;
	}
}
