// Stand-in for the game client's API.
package net.runelite.api;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

/** A plain top-down view: 32 pixels a tile, the local player at the canvas centre, north up. */
public class Perspective
{
	private static final int UNITS_PER_PIXEL = 4;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		if (point == null)
		{
			return null;
		}
		Point sw = toCanvas(client, point.getX() - 64, point.getY() - 64);
		Point ne = toCanvas(client, point.getX() + 64, point.getY() + 64);
		return new Polygon(new int[]{sw.getX(), ne.getX(), ne.getX(), sw.getX()}, new int[]{sw.getY(), sw.getY(), ne.getY(), ne.getY()}, 4);
	}

	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		if (point == null)
		{
			return null;
		}
		Point centre = toCanvas(client, point.getX(), point.getY());
		return new Point(centre.getX() - graphics.getFontMetrics().stringWidth(text) / 2, centre.getY() - zOffset / UNITS_PER_PIXEL);
	}

	private static Point toCanvas(Client client, int localX, int localY)
	{
		Canvas canvas = client.getCanvas();
		LocalPoint eye = client.getLocalPlayer().getLocalLocation();
		int eyeX = eye == null ? localX : eye.getX();
		int eyeY = eye == null ? localY : eye.getY();
		// A flat projection that ignores camera angle, zoom and ground height, where RuneLite
		// projects through the game camera.
		return new Point(canvas.getWidth() / 2 + (localX - eyeX) / UNITS_PER_PIXEL, canvas.getHeight() / 2 - (localY - eyeY) / UNITS_PER_PIXEL);
	}
}
