// Stand-in for the game client's API: the host's injector, with the host services that plugins inject.
package stub;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import net.runelite.api.Client;
import net.runelite.rs.api.RSClient;

public final class Host
{
	private static Injector injector;

	private Host()
	{
	}

	/** Sets the world up and builds a new host injector for it. */
	public static Injector start(World world)
	{
		World.set(world);
		RSClient client = new RSClient();
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(RSClient.class).toInstance(client);
			binder.bind(ExecutorService.class).toInstance(new DirectExecutor());
			binder.bind(ScheduledExecutorService.class).toInstance(Executors.newSingleThreadScheduledExecutor(r ->
			{
				Thread thread = new Thread(r, "host-scheduler");
				thread.setDaemon(true);
				return thread;
			}));
		});
		return injector;
	}

	public static <T> T get(Class<T> type)
	{
		return injector.getInstance(type);
	}

	/** Runs each submitted job at once on the calling thread, so that a run stays in tick order. */
	private static final class DirectExecutor extends AbstractExecutorService
	{
		private boolean shutdown;

		@Override
		public void execute(Runnable command)
		{
			command.run();
		}

		@Override
		public void shutdown()
		{
			shutdown = true;
		}

		@Override
		public List<Runnable> shutdownNow()
		{
			shutdown = true;
			return List.of();
		}

		@Override
		public boolean isShutdown()
		{
			return shutdown;
		}

		@Override
		public boolean isTerminated()
		{
			return shutdown;
		}

		@Override
		public boolean awaitTermination(long timeout, TimeUnit unit)
		{
			return true;
		}
	}
}
