// Stand-in for the game client's API.
package net.runelite.api.widgets;

import java.util.ArrayList;
import java.util.List;
import stub.Interactive;

public class Widget extends Interactive
{
	/** Packed id: group << 16 | child. */
	public int id;
	public int parentId = -1;
	public int itemId = -1;
	public String text = "";
	public boolean visible = true;
	public List<Widget> children = new ArrayList<>();

	public int getId()
	{
		return id;
	}

	public int getParentId()
	{
		return parentId;
	}

	public int getItemId()
	{
		return itemId;
	}

	public String getText()
	{
		return text;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public Widget getChild(int index)
	{
		return index >= 0 && index < children.size() ? children.get(index) : null;
	}
}
