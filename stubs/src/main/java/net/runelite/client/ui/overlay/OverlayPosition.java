// Stand-in for the game client's API.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT, BOTTOM_LEFT, DYNAMIC
}
