// Stand-in for the game client's API.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;

/** Something drawn over the game; render draws it at the graphics' origin and returns its size, or null. */
@Getter
@Setter
public abstract class Overlay
{
	private OverlayPosition position = OverlayPosition.TOP_LEFT;
	private OverlayLayer layer = OverlayLayer.UNDER_WIDGETS;
	private OverlayPriority priority = OverlayPriority.NONE;

	public abstract Dimension render(Graphics2D graphics);
}
