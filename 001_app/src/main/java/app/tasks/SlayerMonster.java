package app.tasks;

/** Slayer monsters that must be finished with an item: the hitpoints at or below which it works. */
public enum SlayerMonster
{
	GARGOYLES(9);

	private final int finishingHealth;

	SlayerMonster(int finishingHealth)
	{
		this.finishingHealth = finishingHealth;
	}

	public int getFinishingHealth()
	{
		return finishingHealth;
	}
}
