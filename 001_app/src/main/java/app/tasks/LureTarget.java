package app.tasks;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/** A monster to lure: its NPC id, the area it roams, and the two tiles the player runs between (the luring zone). */
public enum LureTarget
{
	// No real monster is set: these values are a placeholder to be replaced by real spots.
	DEFAULT(0, new WorldArea(3180, 3180, 40, 40, 0), new WorldPoint(3200, 3200, 0), new WorldPoint(3205, 3200, 0));

	private final int npcId;
	private final WorldArea area;
	private final WorldPoint startPoint;
	private final WorldPoint endPoint;

	LureTarget(int npcId, WorldArea area, WorldPoint startPoint, WorldPoint endPoint)
	{
		this.npcId = npcId;
		this.area = area;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	public int getNpcId()
	{
		return npcId;
	}

	public boolean isInArea(WorldPoint point)
	{
		return area.contains(point);
	}

	/** Tiles from the point to the luring zone, the nearer of the two tiles. */
	public int distanceTo(WorldPoint point)
	{
		return Math.min(startPoint.distanceTo(point), endPoint.distanceTo(point));
	}

	public WorldPoint getStartPoint()
	{
		return startPoint;
	}

	public WorldPoint getEndPoint()
	{
		return endPoint;
	}
}
