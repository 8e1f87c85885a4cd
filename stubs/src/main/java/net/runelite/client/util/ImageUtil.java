// Stand-in for the game client's API.
package net.runelite.client.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.SpritePixels;

public class ImageUtil
{
	/** The image at the class's resource path; null when there is none. */
	public static BufferedImage loadImageResource(Class<?> type, String path)
	{
		try (InputStream in = type.getResourceAsStream(path))
		{
			return in == null ? null : ImageIO.read(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/** A copy of the image whose pixels take the colour, each keeping its alpha. */
	public static BufferedImage recolorImage(Image image, Color color)
	{
		BufferedImage out = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = out.createGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		for (int x = 0; x < out.getWidth(); x++)
		{
			for (int y = 0; y < out.getHeight(); y++)
			{
				out.setRGB(x, y, (out.getRGB(x, y) & 0xFF000000) | (color.getRGB() & 0xFFFFFF));
			}
		}
		return out;
	}

	public static SpritePixels getImageSpritePixels(BufferedImage image, Client client)
	{
		return new SpritePixels(image);
	}
}
