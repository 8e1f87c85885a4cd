// Stand-in for the game client's API.
package net.runelite.http.api.worlds;

public enum WorldType
{
	MEMBERS, BETA_WORLD, NOSAVE_MODE
}
