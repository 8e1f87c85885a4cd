// Stand-in for the game client's API.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import stub.World;

/** Walking sets the destination; the world, not the stand-in, moves the player. */
public class Movement
{
	public static WorldPoint getDestination()
	{
		return World.get().destination;
	}

	public static void setDestination(WorldPoint point)
	{
		walk(point);
	}

	public static void walk(WorldPoint point)
	{
		World.get().act("walk", point, "");
		World.get().destination = point;
	}

	public static boolean walkTo(WorldPoint point)
	{
		walk(point);
		return true;
	}

	public static boolean walkTo(WorldPoint point, boolean force)
	{
		return walkTo(point);
	}

	public static boolean walkTo(WorldArea area)
	{
		return walkTo(area.getCenter());
	}

	public static boolean walkTo(Locatable target)
	{
		return walkTo(target.getWorldLocation());
	}

	public static boolean walkTo(BankLocation bank)
	{
		return walkTo(bank.getArea());
	}

	/** A destination is set that the local player has not reached. */
	public static boolean isWalking()
	{
		WorldPoint destination = getDestination();
		return destination != null && !destination.equals(World.get().local.getWorldLocation());
	}

	/** Time for the next step: not walking, or at most 3 tiles from the destination. */
	public static boolean shouldWalk()
	{
		return !isWalking() || World.get().local.distanceTo(getDestination()) <= 3;
	}

	public static int getRunEnergy()
	{
		return World.get().runEnergy;
	}

	public static boolean isRunEnabled()
	{
		return World.get().runEnabled;
	}

	public static void toggleRun()
	{
		World world = World.get();
		world.runEnabled = !world.runEnabled;
		world.act("toggle", "Run", world.runEnabled ? "on" : "off");
	}
}
