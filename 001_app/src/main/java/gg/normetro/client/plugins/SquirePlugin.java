package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import javax.inject.Inject;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;

/**
 * Base of the Squire plugins: on start it builds the plugin's tasks through the plugin's injector,
 * puts the manager (which runs them each tick) and the tasks marked register on the event bus, then calls onStart.
 */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private EventBus eventBus;

	@Inject
	private PluginManager pluginManager;

	/** Made with the plugin, so that its overlays can hold it before the start; filled on each start. */
	private final TaskManager manager = new TaskManager();
	private Instant started;
	private boolean running;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	protected void startUp()
	{
		started = Instant.now();
		manager.load(injector, tasks());
		for (Task task : manager.getTasks())
		{
			if (TaskManager.describe(task).register())
			{
				eventBus.register(task);
			}
		}
		eventBus.register(manager);
		running = true;
		onStart();
	}

	@Override
	protected void shutDown()
	{
		if (!running)
		{
			return;
		}
		running = false;
		eventBus.unregister(manager);
		manager.getTasks().forEach(eventBus::unregister);
		onStop();
	}

	/** The plugin stops itself, as if the user had turned it off. */
	public void forceStop()
	{
		try
		{
			pluginManager.stopPlugin(this);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		shutDown();
	}

	public boolean isRunning()
	{
		return running;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public Instant getStarted()
	{
		return started;
	}

	public boolean isPaintDisabled()
	{
		return false;
	}

	public EventBus getEventBus()
	{
		return eventBus;
	}
}
