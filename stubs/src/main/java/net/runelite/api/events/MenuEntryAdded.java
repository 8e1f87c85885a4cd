// Stand-in for the game client's API.
package net.runelite.api.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import net.runelite.api.MenuEntry;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MenuEntryAdded
{
	private MenuEntry menuEntry;

	public String getOption()
	{
		return menuEntry.getOption();
	}

	public String getTarget()
	{
		return menuEntry.getTarget();
	}

	public int getIdentifier()
	{
		return menuEntry.getIdentifier();
	}

	public int getActionParam0()
	{
		return menuEntry.getParam0();
	}

	public int getActionParam1()
	{
		return menuEntry.getParam1();
	}
}
