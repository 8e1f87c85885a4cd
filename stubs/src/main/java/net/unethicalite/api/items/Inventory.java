// Stand-in for the game client's API.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import stub.World;

public class Inventory
{
	public static Item getFirst(Predicate<Item> filter)
	{
		return World.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}
}
