// Stand-in for the game client's API.
package net.unethicalite.api.items;

import net.runelite.api.Item;
import stub.World;

public class Trade
{
	public static boolean isOpen()
	{
		return World.get().tradeOpen;
	}

	public static boolean isSecondScreenOpen()
	{
		return World.get().tradeSecondScreen;
	}

	/** Moves up to quantity of the item from the inventory to the offer. */
	public static void offer(int id, int quantity)
	{
		Item item = Inventory.getFirst(id);
		if (item != null)
		{
			World.get().act("offer", item, quantity);
			Bank.move(World.get().inventory, World.get().tradeOffer, id, quantity);
		}
	}

	public static void acceptFirstScreen()
	{
		World.get().act("accept", "Trade", "first");
	}

	public static void acceptSecondScreen()
	{
		World.get().act("accept", "Trade", "second");
	}
}
