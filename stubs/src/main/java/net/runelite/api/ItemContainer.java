// Stand-in for the game client's API.
package net.runelite.api;

import lombok.Value;

@Value
public class ItemContainer
{
	Item[] items;
}
