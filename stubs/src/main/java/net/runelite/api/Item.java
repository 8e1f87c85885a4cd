// Stand-in for the game client's API.
package net.runelite.api;

import java.util.Arrays;
import stub.World;

public class Item
{
	public int id;
	public String name;
	public int quantity = 1;
	public String[] actions = {};

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public String[] getActions()
	{
		return actions;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String... names)
	{
		World.get().act("interact", this, String.join("|", names));
	}
}
