/*
 * Lists four spice items by their item names; getItemName and getName both return that same
 * string.
 */
package gg.normetro.basics.kitten;

public enum Spice
{
	RED("Red spice"),
	ORANGE("Orange spice"),
	YELLOW("Yellow spice"),
	BROWN("Brown spice");

	private final String itemName;

	Spice(String itemName)
	{
		this.itemName = itemName;
	}

	public String getItemName()
	{
		return itemName;
	}

	public String getName()
	{
		return itemName;
	}
}
