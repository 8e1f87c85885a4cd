// Stand-in for the game client's API.
package net.runelite.api;

import java.awt.image.BufferedImage;

public class SpritePixels
{
	private final BufferedImage image;

	public SpritePixels(BufferedImage image)
	{
		this.image = image;
	}

	public BufferedImage toBufferedImage()
	{
		return image;
	}
}
