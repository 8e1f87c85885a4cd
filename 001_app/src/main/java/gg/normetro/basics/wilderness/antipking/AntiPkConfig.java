/*
 * Settings under the "antipk" group: three switches covering how to escape and which players to
 * react to, all off by default.
 */
package gg.normetro.basics.wilderness.antipking;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("antipk")
public interface AntiPkConfig extends Config
{
	@ConfigItem(keyName = "alwaysLogout", name = "Always log out", description = "Logs out instead of using an escape item", position = 0)
	default boolean alwaysLogout()
	{
		return false;
	}

	@ConfigItem(keyName = "onlySkulled", name = "Only skulled", description = "Reacts only to skulled players", position = 1)
	default boolean onlySkulled()
	{
		return false;
	}

	/**
	 * Off by default, so a player's gear counts toward whether to react unless this is turned on.
	 */
	@ConfigItem(keyName = "ignoreGear", name = "Ignore gear", description = "Reacts to any attackable player, whatever they wear", position = 2)
	default boolean ignoreGear()
	{
		return false;
	}
}
