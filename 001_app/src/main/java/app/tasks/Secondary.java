package app.tasks;

/** The secondary to collect, by the item it gives. */
public enum Secondary
{
	FUNGUS(2970),
	SWAMP_TOAD(2150),
	SNAPE_GRASS(231);

	private final int itemId;

	Secondary(int itemId)
	{
		this.itemId = itemId;
	}

	public int getItemId()
	{
		return itemId;
	}
}
