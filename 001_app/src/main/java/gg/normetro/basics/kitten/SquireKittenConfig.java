/*
 * Settings under the "kitten" group: a switch for spice hunting and the spice to pick up.
 */
package gg.normetro.basics.kitten;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("kitten")
public interface SquireKittenConfig extends Config
{
	@ConfigItem(keyName = "huntSpice", name = "Hunt spice", description = "Picks up spices and sends the kitten hunting", position = 0)
	default boolean huntSpice()
	{
		return false;
	}

	/**
	 * Takes one of the four Spice values, RED by default.
	 */
	@ConfigItem(keyName = "spiceType", name = "Spice", description = "The spice to pick up", position = 1)
	default Spice spiceType()
	{
		return Spice.RED;
	}
}
