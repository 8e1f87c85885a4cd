// Stand-in for the game client's API.
package net.runelite.client.ui;

import stub.World;

public class ClientToolbar
{
	public void addNavigation(NavigationButton button)
	{
		World.get().act("addNavigation", button.getTooltip(), button.getPriority());
	}

	public void removeNavigation(NavigationButton button)
	{
		World.get().act("removeNavigation", button.getTooltip(), button.getPriority());
	}
}
