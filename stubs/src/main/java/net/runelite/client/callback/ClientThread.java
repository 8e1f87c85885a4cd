// Stand-in for the game client's API.
package net.runelite.client.callback;

/** Runs each job at once: the stand-in has one thread. */
public class ClientThread
{
	public void invoke(Runnable runnable)
	{
		runnable.run();
	}

	public void invokeLater(Runnable runnable)
	{
		runnable.run();
	}

	public void execute(Runnable runnable)
	{
		runnable.run();
	}
}
