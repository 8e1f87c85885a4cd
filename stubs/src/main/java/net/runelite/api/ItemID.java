// Stand-in for the game client's API.
package net.runelite.api;

public final class ItemID
{
	public static final int PLANK = 960;
	public static final int OAK_PLANK = 8778;
	public static final int TEAK_PLANK = 8780;
	public static final int MAHOGANY_PLANK = 8782;

	private ItemID()
	{
	}
}
