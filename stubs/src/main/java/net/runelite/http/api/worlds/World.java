// Stand-in for the game client's API.
package net.runelite.http.api.worlds;

import java.util.EnumSet;
import lombok.Getter;

/** A world of the world list. */
@Getter
public class World
{
	public int id;
	public String address = "";
	public String activity = "";
	public int location;
	public int players;
	public EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
}
