// Stand-in for the game client's API.
package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import net.runelite.api.Point;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Shape polygon, Color color)
	{
		renderPolygon(graphics, polygon, color, new Color(0, 0, 0, 50), new BasicStroke(2));
	}

	/** Fills the shape, then outlines it with the stroke. */
	public static void renderPolygon(Graphics2D graphics, Shape polygon, Color color, Color fillColor, Stroke stroke)
	{
		Stroke before = graphics.getStroke();
		graphics.setColor(fillColor);
		graphics.fill(polygon);
		graphics.setColor(color);
		graphics.setStroke(stroke);
		graphics.draw(polygon);
		graphics.setStroke(before);
	}

	/** Draws the text with its baseline at the point, over a black shadow. */
	public static void renderTextLocation(Graphics2D graphics, Point point, String text, Color color)
	{
		if (text == null || text.isEmpty())
		{
			return;
		}
		graphics.setColor(Color.BLACK);
		graphics.drawString(text, point.getX() + 1, point.getY() + 1);
		graphics.setColor(new Color(color.getRGB()));
		graphics.drawString(text, point.getX(), point.getY());
	}
}
