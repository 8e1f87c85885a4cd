/*
 * Each constant holds a wilderness level limit, whether the item is used while worn, the action
 * sent to it, and the item ids that count as that item, passed as varargs. The ids cover each
 * listed variant, so any one of them matches the rule.
 */
package app.tasks;

/** Escape items, in the order they are tried, each with the highest wilderness level it works at. */
public enum WildernessGearRule
{
	ROYAL_SEED_POD(30, false, "Commune", 19564),
	AMULET_OF_GLORY(30, true, "Edgeville", 1712, 1710, 1708, 1706, 11978, 11976),
	RING_OF_DUELING(20, true, "Castle Wars", 2552, 2554, 2556, 2558, 2560, 2562, 2564, 2566),
	VARROCK_TELEPORT(20, false, "Break", 8007);

	/**
	 * The highest wilderness level the item is used at: 30 for the seed pod and glory, 20 for the
	 * ring and the tablet.
	 */
	private final int maxLevel;
	/**
	 * Set only for the two worn items, the glory and the ring.
	 */
	private final boolean equipment;
	private final String interactAction;
	private final int[] itemId;

	WildernessGearRule(int maxLevel, boolean equipment, String interactAction, int... itemId)
	{
		this.maxLevel = maxLevel;
		this.equipment = equipment;
		this.interactAction = interactAction;
		this.itemId = itemId;
	}

	public int getMaxLevel()
	{
		return maxLevel;
	}

	public boolean isEquipment()
	{
		return equipment;
	}

	public int[] getItemId()
	{
		return itemId;
	}

	public String getInteractAction()
	{
		return interactAction;
	}
}
