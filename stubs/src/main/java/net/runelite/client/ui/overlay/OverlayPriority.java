// Stand-in for the game client's API.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
	NONE, LOW, MED
}
