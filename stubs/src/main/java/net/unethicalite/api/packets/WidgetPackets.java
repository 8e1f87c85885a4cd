// Stand-in for the game client's API.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		widget.interact(0);
	}
}
