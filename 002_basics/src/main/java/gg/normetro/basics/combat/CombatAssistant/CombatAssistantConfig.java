/*
 * Declares the combatassistant config group: a hotkey that turns the assistant on and off, the
 * name of the NPC to attack, and how many tiles away it may be.
 */
package gg.normetro.basics.combat.CombatAssistant;

import java.awt.event.KeyEvent;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

@ConfigGroup("combatassistant")
public interface CombatAssistantConfig extends Config
{
	@ConfigItem(keyName = "flickHotkey", name = "Flick hotkey", description = "Turns the assistant on and off", position = 0)
	default Keybind flickHotkey()
	{
		// VK_UNDEFINED with no modifiers leaves the hotkey unbound by default.
		return new Keybind(KeyEvent.VK_UNDEFINED, 0);
	}

	@ConfigItem(keyName = "npcName", name = "NPC name", description = "Name of the NPC to attack", position = 1)
	default String npcName()
	{
		return "";
	}

	@ConfigItem(keyName = "npcDistance", name = "NPC distance", description = "Attacks the NPC within this many tiles", position = 2)
	default int npcDistance()
	{
		return 0;
	}
}
