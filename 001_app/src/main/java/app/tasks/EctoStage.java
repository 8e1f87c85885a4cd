package app.tasks;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/** The ectofuntus stages, each an area and a point to walk to. */
public enum EctoStage
{
	ECTOFUNTUS(new WorldArea(3652, 3511, 16, 14, 0), new WorldPoint(3659, 3518, 0)),
	ECTO_UPSTAIRS(new WorldArea(3652, 3511, 16, 20, 1), new WorldPoint(3659, 3524, 1)),
	SLIME_COLLECTION(new WorldArea(3672, 9876, 20, 20, 0), new WorldPoint(3683, 9888, 0));

	private final WorldArea area;
	private final WorldPoint location;

	EctoStage(WorldArea area, WorldPoint location)
	{
		this.area = area;
		this.location = location;
	}

	public boolean isPlayerInside()
	{
		return area.contains(Players.getLocal());
	}

	/** The player is at this stage. */
	public boolean isCurrent()
	{
		return isPlayerInside();
	}

	public WorldPoint getLocation()
	{
		return location;
	}
}
