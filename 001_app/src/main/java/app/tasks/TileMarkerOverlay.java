/*
 * Draws a marker on the plugin's bloom tile above the scene, unless the plugin reports painting
 * disabled. It maps the world point to a local point, outlines and lightly fills the tile polygon,
 * and draws a text label at the tile. When the plugin reports a tile warning, the outline and text
 * turn red and the label switches to lookupStrings[0]; otherwise lookupStrings[1] is used. render
 * always returns null. The static block fills lookupInts before lookupStrings, because the decrypt
 * helpers read it.
 */
package app.tasks;

import gg.normetro.basics.secondaries.SecondariesPlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.OverlayUtil;

public class TileMarkerOverlay extends Overlay
{
	private final SecondariesPlugin plugin;
	private final Client client;

	@Inject
	private TileMarkerOverlay(Client client, SecondariesPlugin plugin)
	{
		this.client = client;
		this.plugin = plugin;

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(OverlayPriority.MED);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (isNonZero(plugin.isPaintDisabled() ? 1 : 0))
		{
			return null;
		}

		WorldPoint point = plugin.getBloomTile();

		if (isNotNull(point))
		{
			// A null result skips all drawing, since there is no scene position to project.
			LocalPoint localPoint = LocalPoint.fromWorld(client, point);

			if (isNotNull(localPoint))
			{
				Color color = ColorScheme.BRAND_YELLOW_TRANSPARENT;

				// The fill takes the brand yellow's RGB with alpha lookupInts[0] (20 of 255). It
				// is built before the red swap, so the fill stays yellow even when the outline
				// turns red.
				Color fillColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), lookupInts[0]);
				if (isNonZero(plugin.hasTileWarning() ? 1 : 0))
				{
					color = Color.RED;
				}

				// The same warning check is repeated here to choose the label; the color was
				// already set by the check above.
				if (isNonZero(plugin.hasTileWarning() ? 1 : 0))
				{
					drawTileMarker(graphics, localPoint, color, 1.0, fillColor, lookupStrings[lookupInts[1]]);
				}
				else
				{
					drawTileMarker(graphics, localPoint, color, 1.0, fillColor, lookupStrings[lookupInts[2]]);
				}
			}
		}

		return null;
	}

	private void drawTileMarker(Graphics2D graphics, LocalPoint localPoint, Color color, double strokeWidth, Color fillColor, String label)
	{
		if (isNull(localPoint))
		{
			return;
		}

		// A null polygon means the tile cannot be projected onto the canvas, so nothing is drawn.
		Polygon poly = Perspective.getCanvasTilePoly(client, localPoint);
		if (isNull(poly))
		{
			return;
		}

		OverlayUtil.renderPolygon(graphics, poly, color, fillColor, new BasicStroke((float) strokeWidth));

		// The label must be non-null and non-empty; otherwise only the outlined tile is drawn.
		if (isNotNull(label) && (!isNonZero(label.isEmpty() ? 1 : 0)))
		{
			// lookupInts[1] (value 0) is passed as the height offset for the text position.
			Point textPoint = Perspective.getCanvasTextLocation(client, graphics, localPoint, label, lookupInts[1]);
			if (isNotNull(textPoint))
			{
				OverlayUtil.renderTextLocation(graphics, textPoint, label, color);
			}
		}
	}

	private static String[] lookupStrings;

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	// Decodes a Base64 string encrypted with DES, keyed by the first bytes of the MD5 of the key text
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), lookupInts[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// lookupInts[3] (value 2) is Cipher.DECRYPT_MODE, and lookupInts[4] above is the
			// 8-byte DES key length.
			cipher.init(lookupInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static void initStrings() {
		// lookupInts[3] (value 2) gives the two label slots, indexes 0 and 1.
		lookupStrings = new String[lookupInts[3]];
		lookupStrings[lookupInts[1]] = decryptDes("qAb7MmmpFHtA+3Em9vfbXg==", "FVSBB");
		lookupStrings[lookupInts[2]] = decryptXor("", "ifquX");
	}

	private static void initInts() {
		lookupInts = new int[5];
		// Index 0 is the fill alpha. Indexes 1 and 2 are the label slots, index 3 is both the
		// array size and the decrypt mode, and index 4 is the DES key length.
		lookupInts[0] = 20;
		lookupInts[1] = 0;
		lookupInts[2] = 1;
		lookupInts[3] = 2;
		lookupInts[4] = 8;
	}

	// Decodes a Base64 string whose characters were XORed with the repeating key
	private static String decryptXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// Starts at lookupInts[1] (value 0). Character i is XORed with key character i mod the key
		// length, so with a 5-character key the 6th character reuses key character 0.
		int keyIndex = lookupInts[1];

		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(result);
	}

	private static int[] lookupInts;

	static
	{
		// initInts must precede initStrings, since the decrypt helpers and the array size read
		// lookupInts.
		initInts();
		initStrings();
	}

}
