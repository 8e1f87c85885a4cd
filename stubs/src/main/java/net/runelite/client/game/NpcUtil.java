// Stand-in for the game client's API.
package net.runelite.client.game;

public class NpcUtil
{
}
