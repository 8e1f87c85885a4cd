// Stand-in for the game client's API.
package net.runelite.client.ui;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;
import stub.World;

@Singleton
public class ClientToolbar
{
	public void addNavigation(NavigationButton button)
	{
		World.get().act("addNavigation", button.getTooltip(), button.getPriority());
		buttons.add(button);
	}

	public void removeNavigation(NavigationButton button)
	{
		World.get().act("removeNavigation", button.getTooltip(), button.getPriority());
		buttons.remove(button);
	}

	/** The side-panel buttons, in order of adding. */
	private final List<NavigationButton> buttons = new ArrayList<>();

	public List<NavigationButton> getNavigationButtons()
	{
		return buttons;
	}
}
