package app.tasks;

/** How a plugin teleports out: by a teleport tab, a spell or a teleport item. */
public enum TeleportType
{
	TAB,
	SPELL,
	ITEM
}
