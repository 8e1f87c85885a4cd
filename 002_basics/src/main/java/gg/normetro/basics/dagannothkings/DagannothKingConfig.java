/*
 * Declares the dagannothkings config group. By default it eats when 20 hitpoints are missing and
 * drinks a prayer potion below 20 prayer points.
 */
package gg.normetro.basics.dagannothkings;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("dagannothkings")
public interface DagannothKingConfig extends Config
{
	@ConfigItem(keyName = "eatMissingHealth", name = "Eat at missing health", description = "Eats when this many hitpoints are missing", position = 0)
	default int eatMissingHealth()
	{
		return 20;
	}

	@ConfigItem(keyName = "restorePrayerLevel", name = "Restore prayer at", description = "Drinks a prayer potion below this many points", position = 1)
	default int restorePrayerLevel()
	{
		return 20;
	}
}
