// Stand-in for the game client's API.
package net.unethicalite.api.commons;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The stand-in runs the world tick by tick on one thread, so waiting returns at once. */
public class Time
{
	public static boolean sleep(long millis)
	{
		return true;
	}

	public static boolean sleepTick()
	{
		return true;
	}

	public static boolean sleepTicks(int ticks)
	{
		return true;
	}

	public static boolean sleepUntil(BooleanSupplier condition, int timeout)
	{
		return condition.getAsBoolean();
	}

	/** As hh:mm:ss. */
	public static String format(Duration duration)
	{
		return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
	}
}
