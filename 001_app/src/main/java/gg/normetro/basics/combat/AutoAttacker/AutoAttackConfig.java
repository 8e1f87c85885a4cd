/*
 * Declares the auto-attack plugin's settings under the config group autoattack. They cover a safe
 * spot and its radius, how the target NPC is picked by name and distance, the spec weapon, and
 * whether and how to teleport once the slayer task ends. Each method's default is the value
 * returned until the user changes it, and position sets the order of the items in the settings
 * panel.
 */
package gg.normetro.basics.combat.AutoAttacker;

import app.tasks.SpecWeapon;
import app.tasks.TeleportItem;
import app.tasks.TeleportSpell;
import app.tasks.TeleportType;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("autoattack")
public interface AutoAttackConfig extends Config
{
	@ConfigItem(keyName = "safeSpot", name = "Safe spot", description = "Walks back to the start tile when too far from it", position = 0)
	default boolean safeSpot()
	{
		return false;
	}

	/**
	 * With the default of 0, the described allowance lets the player go no distance from the start
	 * tile.
	 */
	@ConfigItem(keyName = "safeSpotRadius", name = "Safe spot radius", description = "How far from the start tile the player may go", position = 1)
	default int safeSpotRadius()
	{
		return 0;
	}

	@ConfigItem(keyName = "fillSlayer", name = "Fill slayer task", description = "Sets the NPC name to the slayer task", position = 2)
	default boolean fillSlayer()
	{
		return false;
	}

	/**
	 * Empty by default, so no NPC is named until the user sets one or it is filled from the slayer
	 * task.
	 */
	@ConfigItem(keyName = "npcName", name = "NPC name", description = "The NPC to attack", position = 3)
	default String npcName()
	{
		return "";
	}

	/**
	 * Off by default, so by its description a name that is only contained in an NPC's name also
	 * matches.
	 */
	@ConfigItem(keyName = "exactName", name = "Exact name", description = "The NPC name must match exactly, else contain the text", position = 4)
	default boolean exactName()
	{
		return false;
	}

	@ConfigItem(keyName = "npcDistance", name = "NPC distance", description = "Attacks NPCs within this many tiles", position = 5)
	default int npcDistance()
	{
		return 10;
	}

	@ConfigItem(keyName = "specWeapon", name = "Spec weapon", description = "The special attack weapon to switch to", position = 6)
	default SpecWeapon specWeapon()
	{
		return SpecWeapon.DRAGON_DAGGER;
	}

	@ConfigItem(keyName = "teleportAfterTask", name = "Teleport after task", description = "Teleports away when the slayer task is done", position = 7)
	default boolean teleportAfterTask()
	{
		return false;
	}

	/**
	 * Chooses among TAB, SPELL and ITEM. The two settings below pair by name with SPELL and ITEM.
	 */
	@ConfigItem(keyName = "teleportType", name = "Teleport type", description = "How to teleport", position = 8)
	default TeleportType teleportType()
	{
		return TeleportType.TAB;
	}

	@ConfigItem(keyName = "teleportSpell", name = "Teleport spell", description = "The spell to teleport with", position = 9)
	default TeleportSpell teleportSpell()
	{
		return TeleportSpell.VARROCK;
	}

	@ConfigItem(keyName = "teleportItem", name = "Teleport item", description = "The item to teleport with", position = 10)
	default TeleportItem teleportItem()
	{
		return TeleportItem.RING_OF_DUELING;
	}
}
