// Stand-in for the game client's API.
package net.unethicalite.api.packets;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import stub.World;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		widget.interact(0);
		if (widget.getId() == WidgetInfo.MINIMAP_QUICK_PRAYER_ORB.getId())
		{
			World.get().quickPrayer = !World.get().quickPrayer;
		}
		// A prayer's widget toggles that prayer
		for (Prayer prayer : Prayer.values())
		{
			if (widget.getId() == prayer.getWidgetInfo().getId() && !World.get().prayers.remove(prayer))
			{
				World.get().prayers.add(prayer);
			}
		}
	}
}
