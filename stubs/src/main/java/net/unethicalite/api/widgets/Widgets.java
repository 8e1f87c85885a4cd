// Stand-in for the game client's API.
package net.unethicalite.api.widgets;

import java.util.Map;
import java.util.function.Predicate;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import stub.World;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return World.get().widgets.get(group << 16 | child);
	}

	public static Widget get(WidgetInfo info)
	{
		return World.get().widgets.get(info.getId());
	}

	/** The first matching widget of the group, by child. */
	public static Widget get(int group, Predicate<Widget> filter)
	{
		return World.get().widgets.entrySet().stream().filter(e -> e.getKey() >>> 16 == group).sorted(Map.Entry.comparingByKey())
			.map(Map.Entry::getValue).filter(filter).findFirst().orElse(null);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && widget.isVisible();
	}
}
