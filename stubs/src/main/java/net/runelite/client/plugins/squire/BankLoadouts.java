// Stand-in for the game client's API.
package net.runelite.client.plugins.squire;

import java.util.List;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Bank;
import stub.World;

/** The saved loadouts, and taking one from the bank. */
public class BankLoadouts
{
	public static List<BankLoadout> getLoadouts()
	{
		return World.get().bankLoadouts;
	}

	public static List<EquipmentSetup> getEquipmentSetups()
	{
		return World.get().equipmentSetups;
	}

	/** Opens the bank, deposits, withdraws and wears the gear, withdraws the inventory; tries again, up to maxRetries more times, while the loadout is not complete. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int maxRetries)
	{
		for (int attempt = 0; attempt <= maxRetries; attempt++)
		{
			if (!Bank.isOpen())
			{
				Bank.open();
			}
			if (!loadout.getEquipmentSetup().isEquipped())
			{
				Bank.depositEquipment();
			}
			Bank.depositInventory();
			for (EquipmentInventorySlot slot : EquipmentInventorySlot.values())
			{
				int id = loadout.getEquipmentSetup().get(slot);
				if (id > 0 && !Gear.isEquipped(id))
				{
					Bank.withdraw(id, loadout.getEquipmentSetup().getAmounts()[slot.getSlotIdx()], Bank.WithdrawMode.ITEM);
				}
			}
			Gear.swapTo(loadout.getEquipmentSetup());
			loadout.amounts().forEach((id, amount) -> Bank.withdraw(id, amount, Bank.WithdrawMode.ITEM));
			Bank.close();
			if (!loadout.needsToBank())
			{
				return true;
			}
		}
		return false;
	}
}
