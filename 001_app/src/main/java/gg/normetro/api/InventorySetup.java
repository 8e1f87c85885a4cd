package gg.normetro.api;

import java.util.ArrayList;
import java.util.List;

/** A list of items by id and amount. */
public class InventorySetup
{
	private final List<int[]> items = new ArrayList<>();

	public void add(int itemId, int amount)
	{
		items.add(new int[]{itemId, amount});
	}
}
