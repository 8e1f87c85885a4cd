// Stand-in for the game client's API.
package net.runelite.api;

public enum WorldType
{
	MEMBERS, SEASONAL, BETA_WORLD, NOSAVE_MODE
}
