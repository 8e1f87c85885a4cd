// Stand-in for the game client's API.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.HashMap;
import java.util.Map;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.plugins.squire.runepouch.RunePouchSetup;
import net.unethicalite.api.items.Inventory;

/** A saved loadout: worn gear, inventory and rune pouch, taken from the bank in one go. */
public class BankLoadout
{
	public String name = "";
	public EquipmentSetup equipmentSetup = new EquipmentSetup();
	public InventorySetup inventorySetup = new InventorySetup();
	public RunePouchSetup runePouchSetup = new RunePouchSetup();

	public String getName()
	{
		return name;
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return equipmentSetup;
	}

	public InventorySetup getInventorySetup()
	{
		return inventorySetup;
	}

	public RunePouchSetup getRunePouchSetup()
	{
		return runePouchSetup;
	}

	/** True while the gear is not worn or the inventory holds less of an item than the loadout. */
	public boolean needsToBank()
	{
		if (!equipmentSetup.isEquipped())
		{
			return true;
		}
		return amounts().entrySet().stream().anyMatch(e -> Inventory.getCount(true, e.getKey()) < e.getValue());
	}

	/** The inventory setup's quantities, summed per id. */
	public Map<Integer, Integer> amounts()
	{
		Map<Integer, Integer> amounts = new HashMap<>();
		for (int i = 0; i < inventorySetup.ids.length; i++)
		{
			amounts.merge(inventorySetup.ids[i], inventorySetup.quantities[i], Integer::sum);
		}
		return amounts;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
