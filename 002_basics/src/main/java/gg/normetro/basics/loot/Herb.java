package gg.normetro.basics.loot;

/** The herbs that drop, by the item id of the grimy herb. */
public enum Herb
{
	GUAM(199),
	MARRENTILL(201),
	TARROMIN(203),
	HARRALANDER(205),
	RANARR(207),
	TOADFLAX(3049),
	IRIT(209),
	AVANTOE(211),
	KWUARM(213),
	SNAPDRAGON(3051),
	CADANTINE(215),
	LANTADYME(2485),
	DWARF_WEED(217),
	TORSTOL(219);

	private final int itemId;

	Herb(int itemId)
	{
		this.itemId = itemId;
	}

	public static Herb fromId(int itemId)
	{
		for (Herb herb : values())
		{
			if (herb.itemId == itemId)
			{
				return herb;
			}
		}
		return null;
	}
}
