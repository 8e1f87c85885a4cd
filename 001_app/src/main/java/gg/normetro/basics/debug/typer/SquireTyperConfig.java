/*
 * Settings under the "squiretyper" group: the text to type and the spacing between two sends.
 */
package gg.normetro.basics.debug.typer;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squiretyper")
public interface SquireTyperConfig extends Config
{
	@ConfigItem(keyName = "msg", name = "Message", description = "The message to type", position = 0)
	default String msg()
	{
		return "";
	}

	@ConfigItem(keyName = "tickDelay", name = "Tick delay", description = "Ticks between two messages", position = 1)
	default int tickDelay()
	{
		// Counted in game ticks: at the default 10, two messages are 10 ticks apart.
		return 10;
	}
}
