// Stand-in for the game client's API.
package net.unethicalite.api.game;

import java.util.Arrays;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import stub.World;

public class Gear
{
	/** Every id above 0 is worn. */
	public static boolean isEquipped(int... ids)
	{
		return Arrays.stream(ids).filter(id -> id > 0).allMatch(Equipment::contains);
	}

	/** Wears, from the inventory, each item of the setup that its slot does not hold yet; what the slot held goes to the inventory. */
	public static void swapTo(EquipmentSetup setup)
	{
		World world = World.get();
		for (EquipmentInventorySlot slot : EquipmentInventorySlot.values())
		{
			int id = setup.get(slot);
			Item worn = Equipment.fromSlot(slot);
			Item item = Inventory.getFirst(id);
			if (id <= 0 || worn != null && worn.getId() == id || item == null)
			{
				continue;
			}
			world.act("equip", item, slot);
			world.inventory.remove(item);
			if (worn != null)
			{
				world.equipment.remove(worn);
				worn.slot = item.slot;
				world.inventory.add(worn);
			}
			item.slot = slot.getSlotIdx();
			world.equipment.add(item);
		}
	}
}
