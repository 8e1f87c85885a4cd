/*
 * Settings read under the "autoeat" group: hitpoint and prayer thresholds, both inclusive by their
 * descriptions, and whether and when to drink boosting potions.
 */
package gg.normetro.basics.combat.AutoEater;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("autoeat")
public interface AutoEatConfig extends Config
{
	@ConfigItem(keyName = "eatHP", name = "Eat at HP", description = "Eats at or below this many hitpoints", position = 0)
	default int eatHP()
	{
		return 50;
	}

	@ConfigItem(keyName = "drinkPrayAt", name = "Drink prayer at", description = "Drinks prayer at or below this many points", position = 1)
	default int drinkPrayAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "drinkBoostPotions", name = "Drink boost potions", description = "Drinks boosting potions in combat", position = 2)
	default boolean drinkBoostPotions()
	{
		return false;
	}

	/**
	 * A whole-number percent of the boost. At the default 50, a potion that adds 10 levels counts
	 * as due again once about 5 of them are left, as the description reads.
	 */
	@ConfigItem(keyName = "boostAtPercentage", name = "Boost at %", description = "Drinks again when this share of the boost is left", position = 3)
	default int boostAtPercentage()
	{
		return 50;
	}
}
