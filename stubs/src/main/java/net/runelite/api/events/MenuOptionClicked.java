// Stand-in for the game client's API.
package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MenuOptionClicked
{
	private MenuEntry menuEntry;

	public int getId()
	{
		return menuEntry.getIdentifier();
	}

	public MenuAction getMenuAction()
	{
		return menuEntry.getType();
	}

	public int getParam0()
	{
		return menuEntry.getParam0();
	}

	public int getParam1()
	{
		return menuEntry.getParam1();
	}
}
