/*
 * Settings under the "lurer" group: a toggle hotkey, the monster to lure, and the item ids of the
 * tagging weapon and of the one or two items worn while waiting.
 */
package gg.normetro.basics.combat.Lure;

import app.tasks.LureTarget;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

@ConfigGroup("lurer")
public interface LureConfig extends Config
{
	@ConfigItem(keyName = "activate", name = "Toggle hotkey", description = "Switches luring on and off", position = 0)
	default Keybind activate()
	{
		// Key code 0 with no modifiers is the same pair as Keybind.NOT_SET, so no key is bound by
		// default.
		return new Keybind(0, 0);
	}

	@ConfigItem(keyName = "luring", name = "Monster", description = "The monster to lure", position = 1)
	default LureTarget luring()
	{
		return LureTarget.DEFAULT;
	}

	@ConfigItem(keyName = "tagging", name = "Tagging weapon", description = "Item id of the weapon that tags the monster", position = 2)
	default int tagging()
	{
		// Each item id setting here starts at 0, so it is not set until the user enters an id.
		return 0;
	}

	@ConfigItem(keyName = "primaryWeaponID", name = "Primary weapon", description = "Item id of the weapon worn while waiting", position = 3)
	default int primaryWeaponID()
	{
		return 0;
	}

	@ConfigItem(keyName = "secondaryWeaponID", name = "Secondary weapon", description = "Item id of the second item worn while waiting", position = 4)
	default int secondaryWeaponID()
	{
		// This id is paired with usingSecondary. That switch is off by default, so this id is only
		// needed once the switch is turned on.
		return 0;
	}

	@ConfigItem(keyName = "usingSecondary", name = "Use secondary", description = "Also wears the secondary item", position = 5)
	default boolean usingSecondary()
	{
		return false;
	}
}
