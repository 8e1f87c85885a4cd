// Stand-in for the game client's API.
package net.unethicalite.api.items;

import net.runelite.api.Item;
import stub.World;

/** Buying moves the items from the shop's stock to the inventory. */
public class Shop
{
	public static boolean isOpen()
	{
		return World.get().shopOpen;
	}

	public static int getStock(int id)
	{
		return Inventory.count(World.get().shop, true, Inventory.ids(id));
	}

	public static boolean buyOne(int id)
	{
		return buy(id, 1);
	}

	public static boolean buyFive(int id)
	{
		return buy(id, 5);
	}

	public static boolean buyFifty(int id)
	{
		return buy(id, 50);
	}

	private static boolean buy(int id, int amount)
	{
		Item item = World.get().shop.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
		if (item == null)
		{
			return false;
		}
		World.get().act("buy", item, amount);
		Bank.move(World.get().shop, World.get().inventory, id, amount);
		return true;
	}
}
