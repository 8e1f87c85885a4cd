// Stand-in for the game client's API.
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	UNDER_WIDGETS, ABOVE_SCENE
}
