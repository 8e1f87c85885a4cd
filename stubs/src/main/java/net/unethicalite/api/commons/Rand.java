// Stand-in for the game client's API.
package net.unethicalite.api.commons;

import stub.World;

public class Rand
{
	/** A number from min (inclusive) to max (exclusive), from the world's seeded random. */
	public static int nextInt(int min, int max)
	{
		return max <= min ? min : min + World.get().random.nextInt(max - min);
	}
}
