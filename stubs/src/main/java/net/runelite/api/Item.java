// Stand-in for the game client's API.
package net.runelite.api;

import net.unethicalite.api.Interactable;
import stub.Interactive;
import stub.World;

public class Item extends Interactive
{
	public int id;
	public int quantity = 1;
	public int slot;
	public boolean noted;
	public boolean stackable;
	public boolean placeholder;
	public boolean tradable = true;

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public int getSlot()
	{
		return slot;
	}

	public boolean isNoted()
	{
		return noted;
	}

	public boolean isPlaceholder()
	{
		return placeholder;
	}

	public boolean isTradable()
	{
		return tradable;
	}

	public void useOn(Interactable target)
	{
		// Only recorded here; nothing is used on the target.
		World.get().act("useOn", this, target);
	}
}
