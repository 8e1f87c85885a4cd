// Stand-in for the game client's API.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldArea;
import stub.World;

public enum BankLocation
{
	FALADOR_WEST_BANK(new WorldArea(2943, 3368, 5, 6, 0)),
	FALADOR_EAST_BANK(new WorldArea(3009, 3353, 10, 6, 0)),
	VARROCK_WEST_BANK(new WorldArea(3180, 3433, 6, 14, 0)),
	VARROCK_EAST_BANK(new WorldArea(3250, 3419, 8, 5, 0)),
	EDGEVILLE_BANK(new WorldArea(3091, 3488, 8, 12, 0)),
	DRAYNOR_BANK(new WorldArea(3092, 3240, 6, 7, 0)),
	AL_KHARID_BANK(new WorldArea(3265, 3161, 7, 13, 0)),
	LUMBRIDGE_BANK(new WorldArea(3207, 3215, 4, 8, 2));

	private final WorldArea area;

	BankLocation(WorldArea area)
	{
		this.area = area;
	}

	public WorldArea getArea()
	{
		return area;
	}

	/** The bank whose centre is nearest to the local player. */
	public static BankLocation getNearest()
	{
		return Arrays.stream(values()).min(Comparator.comparingInt(b -> World.get().local.distanceTo(b.area.getCenter()))).orElse(null);
	}

	/** The stand-in's banks are all common ones. */
	public static BankLocation getNearestCommon()
	{
		return getNearest();
	}
}
