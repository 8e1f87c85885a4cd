// Stand-in for the game client's API.
package net.runelite.api;

import java.util.function.Consumer;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MenuEntry
{
	private String option = "";
	private String target = "";
	private int identifier;
	private MenuAction type;
	private int param0;
	private int param1;
	/** Run when the entry is clicked. */
	private transient Consumer<MenuEntry> onClick;

	public MenuEntry onClick(Consumer<MenuEntry> callback)
	{
		onClick = callback;
		return this;
	}
}
