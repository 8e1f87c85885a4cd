// Stand-in for the game client's API.
package net.unethicalite.api.game;

/** Runs the job at once: the stand-in has one thread. */
public class GameThread
{
	public static void invoke(Runnable runnable)
	{
		runnable.run();
	}
}
