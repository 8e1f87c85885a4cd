// Stand-in for the game client's API.
package net.runelite.client.util;

import java.util.Arrays;
import java.util.EnumSet;
import net.runelite.http.api.worlds.WorldType;

public class WorldUtil
{
	/** The client's world types of the same names as the given world-list types. */
	public static EnumSet<net.runelite.api.WorldType> toWorldTypes(EnumSet<WorldType> types)
	{
		EnumSet<net.runelite.api.WorldType> out = EnumSet.noneOf(net.runelite.api.WorldType.class);
		Arrays.stream(net.runelite.api.WorldType.values()).filter(t -> types.stream().anyMatch(w -> w.name().equals(t.name()))).forEach(out::add);
		return out;
	}
}
