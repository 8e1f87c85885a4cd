package app.tasks;

/** Boss phases that PrayerTracker follows, with the ticks a phase's attack lasts (the Cerberus issue owns this class). */
public enum AttackStyle2
{
	SPAWNING(0), AUTO(0), TRIPLE(0), GHOSTS(0), LAVA(0);

	private final int delay;

	AttackStyle2(int delay)
	{
		this.delay = delay;
	}

	public int getDelay()
	{
		return delay;
	}
}
