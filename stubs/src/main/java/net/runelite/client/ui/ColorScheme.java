// Stand-in for the game client's API.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color BRAND_ORANGE = new Color(220, 138, 0);
	public static final Color BRAND_YELLOW_TRANSPARENT = new Color(255, 220, 0, 120);
}
