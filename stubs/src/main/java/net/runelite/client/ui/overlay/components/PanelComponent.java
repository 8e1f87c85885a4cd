// Stand-in for the game client's API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

/** A box that lays its children out top to bottom, one line each, over a background. */
public class PanelComponent
{
	private static final int BORDER = 4;
	private static final int GAP = 1;
	private static final Color BACKGROUND = new Color(70, 61, 50, 156);

	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	@Setter
	private Dimension preferredSize = new Dimension(129, 0);

	/** Draws the box at the graphics' origin and returns its size; null when it has no children. */
	public Dimension render(Graphics2D graphics)
	{
		if (children.isEmpty())
		{
			return null;
		}
		int lineHeight = graphics.getFontMetrics().getHeight();
		int width = preferredSize.width;
		int height = Math.max(preferredSize.height, 2 * BORDER + children.size() * (lineHeight + GAP) - GAP);
		graphics.setColor(BACKGROUND);
		graphics.fillRect(0, 0, width, height);
		int y = BORDER;
		for (LayoutableRenderableEntity child : children)
		{
			Graphics2D line = (Graphics2D) graphics.create(BORDER, y, width - 2 * BORDER, lineHeight);
			child.render(line, width - 2 * BORDER);
			line.dispose();
			y += lineHeight + GAP;
		}
		return new Dimension(width, height);
	}
}
