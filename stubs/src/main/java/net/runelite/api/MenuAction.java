// Stand-in for the game client's API.
package net.runelite.api;

/**
 * Only six of the client's many menu actions.
 */
public enum MenuAction
{
	WIDGET_TARGET_ON_GAME_OBJECT(2),
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	WIDGET_TARGET_ON_GROUND_ITEM(17),
	RUNELITE_HIGH_PRIORITY(999),
	GAME_OBJECT_FIFTH_OPTION(1001);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
