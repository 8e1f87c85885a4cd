// Stand-in for the game client's API.
package net.unethicalite.api.magic;

import stub.World;

public class RunePouch
{
	public static int getQuantity(Rune rune)
	{
		return World.get().runePouch.getOrDefault(rune.getRuneId(), 0);
	}
}
