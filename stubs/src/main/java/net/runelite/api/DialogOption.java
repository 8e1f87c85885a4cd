// Stand-in for the game client's API.
package net.runelite.api;

public enum DialogOption
{
	CHAT_OPTION_ONE, CHAT_OPTION_THREE, NPC_CONTINUE, PLAIN_CONTINUE, PLAYER_CONTINUE
}
