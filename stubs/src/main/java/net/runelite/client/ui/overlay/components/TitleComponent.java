// Stand-in for the game client's API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Getter;

/** A centred line of text in a colour. */
@Getter
@Builder
public class TitleComponent extends LayoutableRenderableEntity
{
	private final String text;
	@Builder.Default
	private final Color color = Color.WHITE;

	@Override
	public void render(Graphics2D graphics, int width)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		String line = Objects.toString(text, "");
		graphics.setColor(color);
		graphics.drawString(line, (width - metrics.stringWidth(line)) / 2, metrics.getAscent());
	}
}
