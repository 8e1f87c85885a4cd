/*
 * Settings under the "squirequesthelper" group: a pause/restart hotkey and whether a step's
 * missing items are withdrawn from the bank.
 */
package gg.normetro.basics.questing;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

@ConfigGroup("squirequesthelper")
public interface SquireQuestHelperConfig extends Config
{
	@ConfigItem(keyName = "pauseRestart", name = "Pause/restart hotkey", description = "Pauses or restarts the helper", position = 0)
	default Keybind pauseRestart()
	{
		// Keybind.NOT_SET, so no key pauses or restarts the helper until one is bound.
		return Keybind.NOT_SET;
	}

	@ConfigItem(keyName = "useBank", name = "Use bank", description = "Withdraws the step's missing items from the bank", position = 1)
	default boolean useBank()
	{
		return false;
	}
}
