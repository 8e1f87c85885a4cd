/*
 * Settings under the "ectofuntus" group: how the bank is reached, which bones to grind and offer,
 * and three loadouts, one each for praying, grinding and collecting slime.
 */
package gg.normetro.basics.ectofuntus;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.LoadoutSelection;

@ConfigGroup("ectofuntus")
public interface SquireEctoConfig extends Config
{
	@ConfigItem(keyName = "bankItem", name = "Bank by", description = "How to reach the bank", position = 0)
	default BankItem bankItem()
	{
		// PORT_PHASMATYS is the BankItem marked walkable, with no teleport action, so by default
		// the bank is reached on foot.
		return BankItem.PORT_PHASMATYS;
	}

	@ConfigItem(keyName = "bonesToUse", name = "Bones", description = "The bones to grind and offer", position = 1)
	default Bones bonesToUse()
	{
		// Each Bones value carries both the raw bone item id and its bonemeal id, so this one
		// choice covers grinding and offering.
		return Bones.BONES;
	}

	@ConfigItem(keyName = "prayLoadout", name = "Pray loadout", description = "Loadout for praying with bonemeal", position = 2)
	default LoadoutSelection prayLoadout()
	{
		return new LoadoutSelection("");
	}

	@ConfigItem(keyName = "grindLoadout", name = "Grind loadout", description = "Loadout for grinding bones", position = 3)
	default LoadoutSelection grindLoadout()
	{
		return new LoadoutSelection("");
	}

	@ConfigItem(keyName = "slimeLoadout", name = "Slime loadout", description = "Loadout for collecting slime", position = 4)
	default LoadoutSelection slimeLoadout()
	{
		return new LoadoutSelection("");
	}
}
