// Stand-in for the game client's API.
package net.unethicalite.api.magic;

import net.unethicalite.api.Interactable;
import stub.World;

public class Magic
{
	public static boolean canCast(Spell spell)
	{
		return spell.canCast();
	}

	public static void cast(Spell spell)
	{
		// Only logs the cast, unlike the client, which clicks the spell.
		World.get().act("cast", spell, "");
	}

	public static void cast(Spell spell, Interactable target)
	{
		World.get().act("cast", spell, target);
	}
}
