// Stand-in for the game client's API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Getter;

/** A line with a text on the left and one on the right. */
@Getter
@Builder
public class LineComponent extends LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int width)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		String rightText = Objects.toString(right, "");
		graphics.setColor(Color.WHITE);
		graphics.drawString(Objects.toString(left, ""), 0, metrics.getAscent());
		graphics.drawString(rightText, width - metrics.stringWidth(rightText), metrics.getAscent());
	}
}
