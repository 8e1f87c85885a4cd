// Stand-in for the game client's API: the host's injector, with the host services that plugins inject.
package stub;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Guice;
import com.google.inject.Injector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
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
			binder.bind(ExecutorService.class).toInstance(MoreExecutors.newDirectExecutorService());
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
}
