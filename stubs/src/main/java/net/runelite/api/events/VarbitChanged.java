// Stand-in for the game client's API.
package net.runelite.api.events;

import lombok.Data;

@Data
public class VarbitChanged
{
	private int varpId = -1;
	private int varbitId = -1;
	private int value;

	/** The varp index (the older name of getVarpId). */
	public int getIndex()
	{
		return varpId;
	}
}
