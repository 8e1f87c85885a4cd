// Stand-in for the game client's API.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON(3),
	SHIELD(5),
	GLOVES(9);

	private final int slotIdx;

	EquipmentInventorySlot(int slotIdx)
	{
		this.slotIdx = slotIdx;
	}

	/** The slot in the equipment container. */
	public int getSlotIdx()
	{
		return slotIdx;
	}
}
