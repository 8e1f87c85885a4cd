// Stand-in for the game client's API.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.runelite.api.Item;
import stub.World;

public class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	/** The inventory while the bank is open. */
	public static class Inventory
	{
		public static Item getFirst(Predicate<Item> filter)
		{
			return net.unethicalite.api.items.Inventory.getFirst(filter);
		}
	}

	public static boolean isOpen()
	{
		return World.get().bankOpen;
	}

	/** Opens the bank if a bank object (a "Bank ..." name or a "Bank" action) or an NPC with a "Bank" action is near the player. */
	public static boolean open()
	{
		World world = World.get();
		if (Stream.concat(world.objects.stream().filter(o -> String.valueOf(o.getName()).startsWith("Bank ") || o.hasAction("Bank")),
			world.npcs.stream().filter(n -> n.hasAction("Bank"))).noneMatch(bank -> bank.distanceTo(world.local) <= NEAR))
		{
			return false;
		}
		world.act("open", "Bank", "");
		world.bankOpen = true;
		return true;
	}

	/** How far, in tiles, a bank can be opened from. */
	private static final int NEAR = 10;

	public static void close()
	{
		World.get().act("close", "Bank", "");
		World.get().bankOpen = false;
	}

	public static boolean isPinWindowOpen()
	{
		return World.get().bankPinOpen;
	}

	public static boolean isMainTabOpen()
	{
		return World.get().bankTab == 0;
	}

	public static void openMainTab()
	{
		World.get().act("tab", "Bank", 0);
		World.get().bankTab = 0;
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return World.get().bank.stream().anyMatch(filter);
	}

	public static boolean contains(int... ids)
	{
		return contains(net.unethicalite.api.items.Inventory.ids(ids));
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return net.unethicalite.api.items.Inventory.count(World.get().bank, stacks, net.unethicalite.api.items.Inventory.ids(ids));
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(i -> i.getId() == id, amount, mode);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		Item item = World.get().bank.stream().filter(filter).findFirst().orElse(null);
		if (item != null)
		{
			World.get().act("withdraw", item, amount);
			move(World.get().bank, World.get().inventory, item.getId(), amount);
		}
	}

	public static void withdrawAll(int id, WithdrawMode mode)
	{
		Item item = World.get().bank.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
		if (item != null)
		{
			World.get().act("withdraw", item, "all");
			move(World.get().bank, World.get().inventory, id, Integer.MAX_VALUE);
		}
	}

	public static void depositInventory()
	{
		empty(World.get().inventory, "inventory");
	}

	public static void depositEquipment()
	{
		empty(World.get().equipment, "equipment");
	}

	private static void empty(List<Item> from, String what)
	{
		World.get().act("deposit", what, "all");
		while (!from.isEmpty())
		{
			move(from, World.get().bank, from.get(0).getId(), Integer.MAX_VALUE);
		}
	}

	public static void depositAll(int... ids)
	{
		depositAllExcept(net.unethicalite.api.items.Inventory.ids(ids).negate());
	}

	/** Deposits all of each item that the filter does not keep, one click an item. */
	public static void depositAllExcept(Predicate<Item> keep)
	{
		World world = World.get();
		Item item;
		while ((item = net.unethicalite.api.items.Inventory.getFirst(keep.negate())) != null)
		{
			world.act("deposit", item, "all");
			move(world.inventory, world.bank, item.getId(), Integer.MAX_VALUE);
		}
	}

	/**
	 * Moves up to amount of the item from one list to the other. Into the inventory,
	 * stackable and noted items go as one stack and other items one a slot, while there is room; elsewhere as one stack.
	 */
	static void move(List<Item> from, List<Item> to, int id, int amount)
	{
		Item template = from.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
		if (template == null)
		{
			return;
		}
		boolean slots = to == World.get().inventory;
		boolean stack = !slots || template.stackable || template.noted;
		Item existing = stack ? to.stream().filter(i -> i.getId() == id).findFirst().orElse(null) : null;
		int free = Math.max(0, 28 - to.size());
		int limit = Math.min(amount, !slots || existing != null ? Integer.MAX_VALUE : stack ? (free > 0 ? Integer.MAX_VALUE : 0) : free);
		int moved = 0;
		for (Item item : List.copyOf(from))
		{
			if (item.getId() == id && moved < limit)
			{
				int n = Math.min(item.quantity, limit - moved);
				item.quantity -= n;
				moved += n;
				if (item.quantity <= 0)
				{
					from.remove(item);
				}
			}
		}
		if (existing != null)
		{
			existing.quantity += moved;
		}
		else if (stack && moved > 0)
		{
			to.add(copy(template, moved, to));
		}
		else if (!stack)
		{
			for (int k = 0; k < moved; k++)
			{
				to.add(copy(template, 1, to));
			}
		}
	}

	private static Item copy(Item template, int quantity, List<Item> to)
	{
		Item item = new Item();
		item.id = template.id;
		item.name = template.name;
		item.actions = template.actions;
		item.noted = template.noted;
		item.stackable = template.stackable;
		item.tradable = template.tradable;
		item.quantity = quantity;
		while (item.slot < 28 && to.stream().anyMatch(i -> i.slot == item.slot))
		{
			item.slot++;
		}
		return item;
	}
}
