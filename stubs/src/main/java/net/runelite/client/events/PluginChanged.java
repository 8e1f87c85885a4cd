// Stand-in for the game client's API.
package net.runelite.client.events;

import lombok.Value;
import net.runelite.client.plugins.Plugin;

/** Posted when a plugin has started (loaded) or is about to stop. */
@Value
public class PluginChanged
{
	Plugin plugin;
	boolean loaded;
}
