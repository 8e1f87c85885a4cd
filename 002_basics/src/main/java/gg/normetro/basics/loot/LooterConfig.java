/*
 * Declares the looter config group with switches and lists for the soul bearer, walking back to
 * the safespot, item ids to alch, burying bones, custom item ids and which herbs to loot. Every
 * switch defaults to off and every list to empty.
 */
package gg.normetro.basics.loot;

import java.util.Collections;
import java.util.Set;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("looter")
public interface LooterConfig extends Config
{
	@ConfigItem(keyName = "useSoulBearer", name = "Use soul bearer", description = "Sends the heads in the inventory away with the soul bearer", position = 0)
	default boolean useSoulBearer()
	{
		return false;
	}

	@ConfigItem(keyName = "safespot", name = "Safespot", description = "Walks back to the tile it stood on before looting", position = 1)
	default boolean safespot()
	{
		return false;
	}

	@ConfigItem(keyName = "alch", name = "Alch", description = "Ids of the looted items to high alch", position = 2)
	default String alch()
	{
		return "";
	}

	@ConfigItem(keyName = "buryBones", name = "Bury bones", description = "Buries the bones it loots", position = 3)
	default boolean buryBones()
	{
		return false;
	}

	@ConfigItem(keyName = "custom", name = "Custom", description = "Ids of other items to loot", position = 4)
	default String custom()
	{
		return "";
	}

	@ConfigItem(keyName = "lootHerbs", name = "Loot herbs", description = "Loots herbs", position = 5)
	default boolean lootHerbs()
	{
		return false;
	}

	/**
	 * As a set of enum values, this setting lets the user choose any number of Herb constants.
	 */
	@ConfigItem(keyName = "herbsToLoot", name = "Herbs to loot", description = "The herbs to loot", position = 6)
	default Set<Herb> herbsToLoot()
	{
		return Collections.emptySet();
	}
}
