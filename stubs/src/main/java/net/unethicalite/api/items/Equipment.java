// Stand-in for the game client's API.
package net.unethicalite.api.items;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import stub.World;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static Item getFirst(int... ids)
	{
		return World.get().equipment.stream().filter(Inventory.ids(ids)).findFirst().orElse(null);
	}

	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return World.get().equipment.stream().filter(i -> i.getSlot() == slot.getSlotIdx()).findFirst().orElse(null);
	}
}
