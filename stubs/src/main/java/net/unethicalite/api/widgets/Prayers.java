// Stand-in for the game client's API.
package net.unethicalite.api.widgets;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import stub.World;

public class Prayers
{
	private static final Set<Prayer> OFFENSIVE = EnumSet.of(Prayer.BURST_OF_STRENGTH, Prayer.CLARITY_OF_THOUGHT, Prayer.SHARP_EYE,
		Prayer.MYSTIC_WILL, Prayer.SUPERHUMAN_STRENGTH, Prayer.IMPROVED_REFLEXES, Prayer.HAWK_EYE, Prayer.MYSTIC_LORE,
		Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.CHIVALRY,
		Prayer.PIETY, Prayer.RIGOUR, Prayer.AUGURY);

	public static int getPoints()
	{
		return World.get().boosted(Skill.PRAYER);
	}

	public static boolean isEnabled(Prayer prayer)
	{
		return World.get().prayers.contains(prayer);
	}

	public static void toggle(Prayer prayer)
	{
		World.get().act("toggle", prayer, World.get().togglePrayer(prayer) ? "on" : "off");
	}

	/** The offensive prayers that are on. */
	public static List<Prayer> getOffensive()
	{
		return World.get().prayers.stream().filter(OFFENSIVE::contains).sorted().collect(Collectors.toList());
	}

	/** Turns each given prayer off and on again (on when it was off); false when none is given. */
	public static boolean flick(List<Prayer> prayers)
	{
		boolean flicked = false;
		for (Prayer prayer : prayers)
		{
			if (prayer != null)
			{
				if (isEnabled(prayer))
				{
					toggle(prayer);
				}
				toggle(prayer);
				flicked = true;
			}
		}
		return flicked;
	}

	public static boolean isQuickPrayerEnabled()
	{
		return World.get().quickPrayer;
	}

	/** Sets the quick prayers on or off. */
	public static void toggleQuickPrayer(boolean enabled)
	{
		World.get().act("toggle", "Quick-prayers", enabled ? "on" : "off");
		World.get().quickPrayer = enabled;
	}
}
