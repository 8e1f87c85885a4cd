package app.tasks;

/** Kinds of boss attack that PrayerTracker predicts (the Cerberus issue owns this class). */
public enum AttackStyle
{
	SPAWN, MELEE, MAGIC, RANGED, LAVA, GHOSTS, GHOST_MELEE, GHOST_RANGED, GHOST_MAGIC
}
