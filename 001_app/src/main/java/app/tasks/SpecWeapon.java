package app.tasks;

/** A special-attack weapon: its item id, the spec energy one attack costs, and whether it is held in both hands. */
public enum SpecWeapon
{
	DRAGON_DAGGER(1215, 25, false),
	DRAGON_CLAWS(13652, 50, false),
	DRAGON_WARHAMMER(13576, 50, false),
	BANDOS_GODSWORD(11804, 50, true);

	private final int itemId;
	private final int energyCost;
	private final boolean twoHanded;

	SpecWeapon(int itemId, int energyCost, boolean twoHanded)
	{
		this.itemId = itemId;
		this.energyCost = energyCost;
		this.twoHanded = twoHanded;
	}

	public int getItemId()
	{
		return itemId;
	}

	public int getEnergyCost()
	{
		return energyCost;
	}

	public boolean isTwoHanded()
	{
		return twoHanded;
	}
}
