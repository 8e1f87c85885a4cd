/*
 * Adds a repeat entry next to game-object fifth options. run always returns false, so the work
 * happens in the MenuEntryAdded handler. For each added GAME_OBJECT_FIFTH_OPTION, it appends a
 * RUNELITE_HIGH_PRIORITY entry with the same target and the RepeatPlugin.menuTag option. Clicking
 * that entry passes the mouse position to plugin.repeatMenuAction.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.repeat.RepeatPlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.client.eventbus.Subscribe;

@TaskDesc(name = "Quick menu repeat", register = true)
public class QuickMenuRepeatTask extends Task
{
	private final Client client;
	private final RepeatPlugin plugin;

	@Inject
	public QuickMenuRepeatTask(Client client, RepeatPlugin plugin)
	{
		this.client = client;
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		return false;
	}

	// Beside a game object's fifth option, adds the tagged entry that repeats it at the clicked point
	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (event.getMenuEntry().getType() != MenuAction.GAME_OBJECT_FIFTH_OPTION)
		{
			return;
		}
		// The entry is created at index getMenuOptionCount, which is the end of the current menu.
		// The click handler reads the mouse canvas position when clicked, not when the entry is
		// added.
		client.createMenuEntry(client.getMenuOptionCount())
			.setOption(RepeatPlugin.menuTag)
			.setTarget(event.getTarget())
			.setType(MenuAction.RUNELITE_HIGH_PRIORITY)
			.onClick(ignored -> plugin.repeatMenuAction(client.getMouseCanvasPosition()));
	}
}
