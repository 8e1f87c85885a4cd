// Stand-in for the game client's API.
package net.runelite.http.api.item;

public class ItemStats
{
	public ItemEquipmentStats equipment;

	public ItemEquipmentStats getEquipment()
	{
		return equipment;
	}
}
