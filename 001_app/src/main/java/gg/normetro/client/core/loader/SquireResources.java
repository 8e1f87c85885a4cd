/*
 * Reads an image stored beside a given class, and fails with an unchecked exception when the image
 * is missing or cannot be read.
 */
package gg.normetro.client.core.loader;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/** Loads a plugin's resources, found beside its class. */
public final class SquireResources
{
	private SquireResources()
	{
	}

	public static BufferedImage loadImage(Class<?> owner, String name)
	{
		try (InputStream in = owner.getResourceAsStream(name))
		{
			// A missing resource gives a null stream rather than an exception, so it is reported
			// here with the name and the class.
			if (in == null)
			{
				throw new IllegalArgumentException("No resource " + name + " beside " + owner.getName());
			}
			return ImageIO.read(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
