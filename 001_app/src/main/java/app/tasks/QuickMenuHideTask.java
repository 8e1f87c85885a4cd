/*
 * Removes game-object fifth options from menus. run always returns false, so all the work happens
 * in the MenuEntryAdded handler. Whenever an entry of type GAME_OBJECT_FIFTH_OPTION is added, the
 * handler rebuilds the client's menu without any entry of that type. The tagged entry added by
 * QuickMenuRepeatTask has type RUNELITE_HIGH_PRIORITY, so it passes this filter.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.client.eventbus.Subscribe;

@TaskDesc(name = "Quick menu hide", register = true)
public class QuickMenuHideTask extends Task
{
	private final Client client;

	@Inject
	public QuickMenuHideTask(Client client)
	{
		this.client = client;
	}

	@Override
	public boolean run()
	{
		return false;
	}

	// Hides a game object's own fifth option: the quick menu's tagged entry stands in for it
	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event)
	{
		if (event.getMenuEntry().getType() == MenuAction.GAME_OBJECT_FIFTH_OPTION)
		{
			// The handler filters the client's whole current menu. It drops every entry of that
			// type, not only the one in the event.
			client.setMenuEntries(Arrays.stream(client.getMenuEntries())
				.filter(entry -> entry.getType() != MenuAction.GAME_OBJECT_FIFTH_OPTION)
				.toArray(MenuEntry[]::new));
		}
	}
}
