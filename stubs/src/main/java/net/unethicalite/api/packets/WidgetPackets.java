// Stand-in for the game client's API.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import stub.World;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		// Toggles the world state at once, where the client only sends the click.
		widget.interact(0);
		if (widget.getId() == WidgetInfo.MINIMAP_QUICK_PRAYER_ORB.getId())
		{
			World.get().quickPrayer = !World.get().quickPrayer;
		}
		for (net.runelite.api.Prayer prayer : net.runelite.api.Prayer.values())
		{
			if (prayer.getWidgetInfo().getId() == widget.getId())
			{
				World.get().togglePrayer(prayer);
			}
		}
	}
}
