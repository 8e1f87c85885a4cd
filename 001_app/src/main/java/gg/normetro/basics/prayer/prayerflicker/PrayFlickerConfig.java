/*
 * Settings under the "prayflicker" group: a hotkey that toggles flicking, whether quick prayers
 * stay on while flicking is off, and whether to flick only in combat.
 */
package gg.normetro.basics.prayer.prayerflicker;

import java.awt.event.KeyEvent;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

@ConfigGroup("prayflicker")
public interface PrayFlickerConfig extends Config
{
	@ConfigItem(keyName = "flickHotkey", name = "Flick hotkey", description = "Turns flicking on and off", position = 0)
	default Keybind flickHotkey()
	{
		// VK_UNDEFINED with no modifiers leaves the hotkey unbound until the user picks one.
		return new Keybind(KeyEvent.VK_UNDEFINED, 0);
	}

	@ConfigItem(keyName = "keepPrayerOn", name = "Keep prayer on", description = "Leaves quick prayers on while flicking is off", position = 1)
	default boolean keepPrayerOn()
	{
		return false;
	}

	@ConfigItem(keyName = "flickInCombat", name = "Flick in combat", description = "Flicks only while in combat", position = 2)
	default boolean flickInCombat()
	{
		return false;
	}
}
