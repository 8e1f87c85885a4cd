package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

/** One step of a plugin's work, run by its TaskManager once a game tick while it is ready. */
public abstract class Task
{
	private int sleepTicks;
	private BooleanSupplier sleepCondition;

	/** Acts if there is something to do; true when the task acted this tick. */
	public abstract boolean run();

	/** False while the task sleeps. */
	public boolean isReady()
	{
		return sleepTicks <= 0 || sleepCondition != null && !sleepCondition.getAsBoolean();
	}

	/** Pauses this task for the next n ticks. */
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
		sleepCondition = null;
	}

	/** Pauses this task while the condition holds, for n ticks at most. */
	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		sleepTicks = ticks;
		sleepCondition = condition;
	}

	/** Called once a tick: true if the task may run, else one tick of its sleep passes. */
	final boolean awake()
	{
		if (isReady())
		{
			sleepTicks = 0;
			sleepCondition = null;
			return true;
		}
		sleepTicks--;
		return false;
	}
}
