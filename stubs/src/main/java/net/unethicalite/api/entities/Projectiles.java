// Stand-in for the game client's API.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Projectile;
import stub.World;

public class Projectiles
{
	public static List<Projectile> getAll(int... ids)
	{
		return World.get().projectiles.stream().filter(ids(ids)).collect(Collectors.toList());
	}

	public static Projectile getNearest(int... ids)
	{
		return World.get().nearest(World.get().projectiles, ids(ids));
	}

	private static Predicate<Projectile> ids(int... ids)
	{
		return p -> Arrays.stream(ids).anyMatch(id -> id == p.getId());
	}
}
