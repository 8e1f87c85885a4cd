/*
 * Declares the inventoryassistant config group: the item ids to drop as one string, empty by
 * default, and the item count at which dropping starts, 28 by default.
 */
package gg.normetro.basics.inventory;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("inventoryassistant")
public interface InventoryAsisstantConfig extends Config
{
	@ConfigItem(keyName = "itemsToDrop", name = "Items to drop", description = "Ids of the items to drop", position = 0)
	default String itemsToDrop()
	{
		return "";
	}

	@ConfigItem(keyName = "amountToDrop", name = "Amount to drop", description = "Starts dropping at this many of the items", position = 1)
	default int amountToDrop()
	{
		return 28;
	}
}
