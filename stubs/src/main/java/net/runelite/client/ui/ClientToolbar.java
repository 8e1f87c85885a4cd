// Stand-in for the game client's API.
package net.runelite.client.ui;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.inject.Singleton;
import stub.World;

@Singleton
public class ClientToolbar
{
	public void addNavigation(NavigationButton button)
	{
		World.get().act("addNavigation", button.getTooltip(), button.getPriority());
		buttons.add(button);
		if (!GraphicsEnvironment.isHeadless())
		{
			JFrame window = new JFrame(button.getTooltip());
			window.add(new JScrollPane(button.getPanel()));
			window.pack();
			window.setAutoRequestFocus(false);
			window.setVisible(true);
			windows.put(button, window);
		}
	}

	public void removeNavigation(NavigationButton button)
	{
		World.get().act("removeNavigation", button.getTooltip(), button.getPriority());
		buttons.remove(button);
		JFrame window = windows.remove(button);
		if (window != null)
		{
			window.dispose();
		}
	}

	/** The side-panel buttons, in order of adding. */
	private final List<NavigationButton> buttons = new ArrayList<>();
	/** With a display, each button's panel shows in a window of its own, as the sidebar would show it; like the sidebar, it takes no focus until clicked. */
	private final Map<NavigationButton, JFrame> windows = new HashMap<>();

	public List<NavigationButton> getNavigationButtons()
	{
		return buttons;
	}
}
