/*
 * Declares the magearenaone config group with one choice, the standard-spellbook spell to cast on
 * the opponent, which defaults to Saradomin Strike.
 */
package gg.normetro.basics.magic;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.unethicalite.api.magic.SpellBook;

@ConfigGroup("magearenaone")
public interface MageArenaOneConfig extends Config
{
	@ConfigItem(keyName = "spell", name = "Spell", description = "The god spell to cast on the opponent", position = 0)
	default SpellBook.Standard spell()
	{
		return SpellBook.Standard.SARADOMIN_STRIKE;
	}
}
