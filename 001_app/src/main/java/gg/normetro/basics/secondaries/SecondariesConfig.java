/*
 * Settings under the "secondaries" group: which secondary to collect, the bank to walk to, and
 * whether to restore prayer at the house pool.
 */
package gg.normetro.basics.secondaries;

import app.tasks.Secondary;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@ConfigGroup("secondaries")
public interface SecondariesConfig extends Config
{
	@ConfigItem(keyName = "secondary", name = "Secondary", description = "The secondary to collect", position = 0)
	default Secondary secondary()
	{
		// FUNGUS is also the only value for which SecondariesPlugin exposes a bloom tile and a
		// tile warning.
		return Secondary.FUNGUS;
	}

	@ConfigItem(keyName = "bank", name = "Bank", description = "The bank to walk to", position = 1)
	default BankLocation bank()
	{
		return BankLocation.FALADOR_WEST_BANK;
	}

	@ConfigItem(keyName = "restoreInPoh", name = "Restore in house", description = "Restores prayer at the house's pool", position = 2)
	default boolean restoreInPoh()
	{
		return false;
	}
}
