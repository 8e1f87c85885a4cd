// Stand-in for the game client's API.
package net.runelite.client.plugins.loottracker;

import java.util.ArrayList;
import java.util.Collection;
import net.runelite.client.game.ItemStack;

/**
 * Carries only the items, unlike the client's event.
 */
public class LootReceived
{
	public Collection<ItemStack> items = new ArrayList<>();

	public Collection<ItemStack> getItems()
	{
		return items;
	}
}
