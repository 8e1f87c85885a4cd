// Stand-in for the game client's API.
package net.unethicalite.api.magic;

import net.unethicalite.api.Interactable;

public interface Spell
{
	boolean canCast();

	default void cast()
	{
		Magic.cast(this);
	}

	default void castOn(Interactable target)
	{
		Magic.cast(this, target);
	}
}
