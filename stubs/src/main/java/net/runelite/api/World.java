// Stand-in for the game client's API.
package net.runelite.api;

import java.util.EnumSet;
import lombok.Data;

/** A game world of the world list. */
@Data
public class World
{
	private int id;
	private int location;
	private int playerCount;
	private String activity = "";
	private String address = "";
	private EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);

	public boolean isMembers()
	{
		return types.contains(WorldType.MEMBERS);
	}

	/** No world type apart from members. */
	public boolean isNormal()
	{
		return types.stream().allMatch(WorldType.MEMBERS::equals);
	}
}
