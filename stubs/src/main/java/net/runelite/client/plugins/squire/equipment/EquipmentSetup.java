// Stand-in for the game client's API.
package net.runelite.client.plugins.squire.equipment;

import java.util.Arrays;
import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.api.game.Gear;

/** Worn items by equipment slot index: ids (-1 = empty) and amounts. */
public class EquipmentSetup
{
	public int[] ids = filled(-1);
	public int[] amounts = filled(0);

	public int[] getIds()
	{
		return ids;
	}

	public int[] getAmounts()
	{
		return amounts;
	}

	public int get(EquipmentInventorySlot slot)
	{
		return ids[slot.getSlotIdx()];
	}

	public boolean isEquipped()
	{
		return Gear.isEquipped(ids);
	}

	private static int[] filled(int value)
	{
		int[] array = new int[14];
		Arrays.fill(array, value);
		return array;
	}

	public String name = "";
	/** The key code that equips this setup; -1 = none. */
	public int hotkey = -1;

	public String getName()
	{
		return name;
	}

	public int getHotkey()
	{
		return hotkey;
	}

	public void setHotkey(int hotkey)
	{
		this.hotkey = hotkey;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
