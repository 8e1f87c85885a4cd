// Stand-in for the game client's API.
package net.runelite.client.game;

import javax.inject.Inject;
import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.http.api.item.ItemStats;
import stub.World;

public class ItemManager
{
	@Inject
	private Client client;

	public ItemComposition getItemComposition(int itemId)
	{
		return client.getItemDefinition(itemId);
	}

	public int getAlchValue(ItemComposition composition)
	{
		return World.get().alchValues.getOrDefault(composition.getId(), 0);
	}

	/** The item's stats; null when the world has none for it. */
	public ItemStats getItemStats(int itemId, boolean allowNote)
	{
		return World.get().itemStats.get(itemId);
	}
}
