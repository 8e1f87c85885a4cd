/*
 * Settings under the "ringoflife" group for an emergency teleport: the hitpoint trigger, whether
 * to stop afterwards, and the teleport to use. The teleport is either a spell or an item, as
 * chosen by teleportType.
 */
package gg.normetro.basics.combat.RingOfLife;

import app.tasks.TeleportItem;
import app.tasks.TeleportSpell;
import app.tasks.TeleportType;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("ringoflife")
public interface RingOfLifeConfig extends Config
{
	@ConfigItem(keyName = "teleHP", name = "Teleport at HP", description = "Teleports at or below this many hitpoints", position = 0)
	default int teleHP()
	{
		// The threshold is inclusive. At the default 10, a player on 10 HP triggers it and a
		// player on 11 does not.
		return 10;
	}

	@ConfigItem(keyName = "logOutOnTrigger", name = "Log out on trigger", description = "Stops once the teleport is done", position = 1)
	default boolean logOutOnTrigger()
	{
		return false;
	}

	@ConfigItem(keyName = "teleportType", name = "Teleport type", description = "How to teleport", position = 2)
	default TeleportType teleportType()
	{
		return TeleportType.ITEM;
	}

	/**
	 * The spell and the item both have their own defaults, so either teleportType choice has a
	 * value before the user picks one.
	 */
	@ConfigItem(keyName = "teleportSpell", name = "Teleport spell", description = "The spell to teleport with", position = 3)
	default TeleportSpell teleportSpell()
	{
		return TeleportSpell.VARROCK;
	}

	@ConfigItem(keyName = "teleportItem", name = "Teleport item", description = "The item to teleport with", position = 4)
	default TeleportItem teleportItem()
	{
		return TeleportItem.RING_OF_DUELING;
	}
}
