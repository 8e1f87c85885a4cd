// Stand-in for the game client's API.
package net.runelite.api.coords;

public enum Direction
{
	EAST, WEST
}
