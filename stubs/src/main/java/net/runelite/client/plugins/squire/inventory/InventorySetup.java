// Stand-in for the game client's API.
package net.runelite.client.plugins.squire.inventory;

/** Inventory items, one a slot: ids and quantities (parallel arrays; an id may repeat). */
public class InventorySetup
{
	public int[] ids = {};
	public int[] quantities = {};

	public int[] getIds()
	{
		return ids;
	}

	public int[] getQuantities()
	{
		return quantities;
	}
}
