// Stand-in for the game client's API.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;
import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class NavigationButton
{
	String tooltip;
	BufferedImage icon;
	int priority;
	PluginPanel panel;
}
