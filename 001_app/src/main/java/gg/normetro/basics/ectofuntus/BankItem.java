package gg.normetro.basics.ectofuntus;

import net.runelite.api.coords.WorldPoint;

/** How the bank is reached: on foot, or with a teleport item; ids are the items it needs carried. */
public enum BankItem
{
	PORT_PHASMATYS(true, null, new WorldPoint(3688, 3467, 0), 4251),
	RING_OF_DUELING(false, "Castle Wars", new WorldPoint(2443, 3083, 0), 2552, 2554, 2556, 2558, 2560, 2562, 2564, 2566);

	private final boolean walkable;
	private final String teleportAction;
	private final WorldPoint location;
	private final int[] ids;

	BankItem(boolean walkable, String teleportAction, WorldPoint location, int... ids)
	{
		this.walkable = walkable;
		this.teleportAction = teleportAction;
		this.location = location;
		this.ids = ids;
	}

	public boolean isWalkable()
	{
		return walkable;
	}

	public int[] getTeleportItem()
	{
		return ids;
	}

	public String getTeleportAction()
	{
		return teleportAction;
	}

	public WorldPoint getLocation()
	{
		return location;
	}

	public int[] getIds()
	{
		return ids;
	}
}
