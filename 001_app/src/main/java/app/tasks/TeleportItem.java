package app.tasks;

/** A teleport item: its ids (all charges), the menu action that teleports, and whether it must be worn for it. */
public enum TeleportItem
{
	RING_OF_DUELING(new int[]{2552, 2554, 2556, 2558, 2560, 2562, 2564, 2566}, "Castle Wars", true),
	GAMES_NECKLACE(new int[]{3853, 3855, 3857, 3859, 3861, 3863, 3865, 3867}, "Burthorpe", true),
	AMULET_OF_GLORY(new int[]{1706, 1708, 1710, 1712, 11976, 11978}, "Edgeville", true),
	ECTOPHIAL(new int[]{4251}, "Empty", false);

	private final int[] item;
	private final String action;
	private final boolean requiresEquip;

	TeleportItem(int[] item, String action, boolean requiresEquip)
	{
		this.item = item;
		this.action = action;
		this.requiresEquip = requiresEquip;
	}

	public int[] getItem()
	{
		return item;
	}

	public String getAction()
	{
		return action;
	}

	public boolean requiresEquip()
	{
		return requiresEquip;
	}
}
