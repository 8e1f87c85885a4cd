/*
 * Settings under the "squireshop" group: the item or items to buy, a minimum shop stock, and the
 * id of the shop keeper NPC or object.
 */
package gg.normetro.basics.shop;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireshop")
public interface SquireShopConfig extends Config
{
	@ConfigItem(keyName = "buyItemId", name = "Item id", description = "The item to buy", position = 0)
	default int buyItemId()
	{
		return 0;
	}

	/**
	 * This is free text beside the single buyItemId, so whatever reads it must split it into ids.
	 */
	@ConfigItem(keyName = "moreItemIds", name = "More item ids", description = "More items to buy", position = 1)
	default String moreItemIds()
	{
		return "";
	}

	@ConfigItem(keyName = "itemMinStock", name = "Minimum stock", description = "Buys only while the shop holds at least this many", position = 2)
	default int itemMinStock()
	{
		// At the default 0, the minimum stock rule by its description never stops a purchase.
		return 0;
	}

	@ConfigItem(keyName = "shopperId", name = "Shop keeper id", description = "The shop NPC or object", position = 3)
	default int shopperId()
	{
		return 0;
	}
}
