/*
 * Settings under the "relog" group for logging out, relogging and world hopping. It holds a switch
 * for each trigger, the allowed worlds, and delays and timers counted in minutes.
 */
package gg.normetro.basics.log;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("relog")
public interface RelogConfig extends Config
{
	@ConfigItem(keyName = "logOutPlayer", name = "Log out", description = "Logs out after a while instead of hopping", position = 0)
	default boolean logOutPlayer()
	{
		return false;
	}

	@ConfigItem(keyName = "hopSpecificWorlds", name = "Hop specific worlds", description = "Hops only to the listed worlds", position = 1)
	default boolean hopSpecificWorlds()
	{
		return false;
	}

	/**
	 * This is a single free-text string rather than a list, so whatever reads it has to split it
	 * into world numbers. It goes with hopSpecificWorlds.
	 */
	@ConfigItem(keyName = "worlds", name = "Worlds", description = "The worlds to hop to", position = 2)
	default String worlds()
	{
		return "";
	}

	@ConfigItem(keyName = "worldHopRelog", name = "Hop on relog", description = "Changes world while relogging", position = 3)
	default boolean worldHopRelog()
	{
		return false;
	}

	@ConfigItem(keyName = "delayedRelog", name = "Delayed relog", description = "Waits before relogging", position = 4)
	default boolean delayedRelog()
	{
		return false;
	}

	/**
	 * Counted in minutes and paired with delayedRelog. At the default 0 there is no time to wait,
	 * even with that switch on.
	 */
	@ConfigItem(keyName = "relogDelay", name = "Relog delay", description = "Minutes to wait before relogging", position = 5)
	default int relogDelay()
	{
		return 0;
	}

	@ConfigItem(keyName = "worldHopPlayer", name = "Hop on player", description = "Hops when another player is seen", position = 6)
	default boolean worldHopPlayer()
	{
		return false;
	}

	/**
	 * The description makes 0 mean the timer is off, and 0 is the default.
	 */
	@ConfigItem(keyName = "worldHopMinutes", name = "Hop minutes", description = "Hops after this many minutes; 0 = off", position = 7)
	default int worldHopMinutes()
	{
		return 0;
	}

	/**
	 * This narrows which worlds a hop may pick, where the worldHop switches decide when to hop.
	 */
	@ConfigItem(keyName = "stayInRegion", name = "Stay in region", description = "Hops to worlds of the same region", position = 8)
	default boolean stayInRegion()
	{
		return false;
	}

	/**
	 * Off by default, so being inside an instance does not hold back a hop.
	 */
	@ConfigItem(keyName = "ignoreInstances", name = "Ignore instances", description = "Does not hop while in an instance", position = 9)
	default boolean ignoreInstances()
	{
		return false;
	}

	/**
	 * Counted in minutes and read alongside logOutPlayer. Unlike worldHopMinutes, no description
	 * gives 0 a special meaning here.
	 */
	@ConfigItem(keyName = "logoutMinutes", name = "Logout minutes", description = "Logs out after this many minutes", position = 10)
	default int logoutMinutes()
	{
		return 0;
	}

	/**
	 * This only notifies. The hop that reacts to the same sighting is the separate worldHopPlayer
	 * switch.
	 */
	@ConfigItem(keyName = "notifyPlayer", name = "Notify on player", description = "Notifies when another player appears", position = 11)
	default boolean notifyPlayer()
	{
		return false;
	}
}
