// Stand-in for the game client's API.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

/** One line of a panel: drawn with its top at the graphics' origin, in the given width. */
public abstract class LayoutableRenderableEntity
{
	public abstract void render(Graphics2D graphics, int width);
}
