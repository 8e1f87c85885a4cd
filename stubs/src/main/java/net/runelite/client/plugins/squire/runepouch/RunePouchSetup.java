// Stand-in for the game client's API.
package net.runelite.client.plugins.squire.runepouch;

import java.util.HashMap;
import java.util.Map;

/** The runes a rune pouch holds: rune item id to amount. */
public class RunePouchSetup
{
	public Map<Integer, Integer> runes = new HashMap<>();

	public Map<Integer, Integer> getRunes()
	{
		return runes;
	}
}
