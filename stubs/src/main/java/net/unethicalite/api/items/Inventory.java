// Stand-in for the game client's API.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import stub.World;

/** The inventory: 28 slots, one entry of World.inventory a slot. */
public class Inventory
{
	public static List<Item> getAll()
	{
		return getAll(i -> true);
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(int... ids)
	{
		return getAll(ids(ids));
	}

	public static List<Item> getAll(String... names)
	{
		return getAll(names(names));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static Item getFirst(String... names)
	{
		return getFirst(names(names));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return contains(ids(ids));
	}

	public static boolean containsAllOf(int... ids)
	{
		return Arrays.stream(ids).allMatch(Inventory::contains);
	}

	/** Slots, or the quantities summed when stacks is true. */
	public static int getCount(boolean stacks, int... ids)
	{
		return count(World.get().inventory, stacks, ids(ids));
	}

	public static int getCount(int... ids)
	{
		return getCount(false, ids);
	}

	public static int getCount(Predicate<Item> filter)
	{
		return count(World.get().inventory, false, filter);
	}

	public static int getCount(String... names)
	{
		return getCount(names(names));
	}

	public static int getFreeSlots()
	{
		return Math.max(0, 28 - World.get().inventory.size());
	}

	public static boolean isEmpty()
	{
		return World.get().inventory.isEmpty();
	}

	public static boolean isFull()
	{
		return getFreeSlots() == 0;
	}

	static Predicate<Item> ids(int... ids)
	{
		return i -> Arrays.stream(ids).anyMatch(id -> id == i.getId());
	}

	static Predicate<Item> names(String... names)
	{
		return i -> Arrays.asList(names).contains(i.getName());
	}

	static int count(List<Item> items, boolean stacks, Predicate<Item> filter)
	{
		return items.stream().filter(filter).mapToInt(i -> stacks ? i.getQuantity() : 1).sum();
	}
}
