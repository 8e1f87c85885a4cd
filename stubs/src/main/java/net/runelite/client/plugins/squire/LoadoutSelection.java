// Stand-in for the game client's API.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/** A config item's choice of a saved loadout, by its name; the config manager fills it from the stored value. */
public class LoadoutSelection
{
	private final String name;

	public LoadoutSelection(String name)
	{
		this.name = name;
	}

	public boolean isSelected()
	{
		return name != null && !name.isEmpty();
	}

	/** The saved BankLoadout or EquipmentSetup of that name; null when there is none. */
	public <T> T selected(Class<T> type)
	{
		var saved = type == EquipmentSetup.class ? BankLoadouts.getEquipmentSetups() : BankLoadouts.getLoadouts();
		return saved.stream().filter(l -> l.toString().equals(name)).findFirst().map(type::cast).orElse(null);
	}
}
