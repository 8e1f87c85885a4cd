/*
 * Settings under the "sarachnis" group: prayer flicking, the eating and prayer-restore thresholds,
 * and the special attack weapon to switch to.
 */
package gg.normetro.basics.sarachnis;

import app.tasks.SpecWeapon;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("sarachnis")
public interface SarachnisConfig extends Config
{
	@ConfigItem(keyName = "flickPiety", name = "Flick Piety", description = "Flicks Piety, else a strength prayer, with the protection prayer", position = 0)
	default boolean flickPiety()
	{
		return false;
	}

	@ConfigItem(keyName = "eatMissingHealth", name = "Eat at missing health", description = "Eats when this many hitpoints are missing", position = 1)
	default int eatMissingHealth()
	{
		// This counts missing hitpoints, not remaining ones. With 99 maximum and the default 20,
		// the trigger point is 79 hitpoints left.
		return 20;
	}

	@ConfigItem(keyName = "restorePrayerLevel", name = "Restore prayer at", description = "Drinks a prayer potion below this many points", position = 2)
	default int restorePrayerLevel()
	{
		// Strictly below, by the description. At the default 20, 19 points triggers a drink and 20
		// does not.
		return 20;
	}

	@ConfigItem(keyName = "specWeapon", name = "Spec weapon", description = "The special attack weapon to switch to", position = 3)
	default SpecWeapon specWeapon()
	{
		return SpecWeapon.DRAGON_DAGGER;
	}
}
