// Stand-in for the game client's API.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import stub.Interactive;

public class TileItem extends Interactive implements Locatable
{
	public int id;
	public int quantity = 1;
	public WorldPoint position = new WorldPoint(0, 0, 0);
	public boolean stackable;
	public boolean noted;
	/** False for items the local player may not take (another player's drop). */
	public boolean canPickup = true;

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isStackable()
	{
		return stackable;
	}

	public boolean isNoted()
	{
		return noted;
	}

	public boolean canPickup()
	{
		return canPickup;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return position;
	}

	public Tile getTile()
	{
		return new Tile(position);
	}
}
