package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

/** Runs a plugin's tasks each game tick: the ready ones, highest priority first, until a blocking one acts. */
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask = "Idle";

	/** Builds the tasks of the given types through the plugin's injector, in place of any earlier ones. */
	public void load(Injector injector, Class<?>[] taskTypes)
	{
		tasks.clear();
		for (Class<?> type : taskTypes)
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	public static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	/** The name of the task that acted last. */
	public String getCurrentTask()
	{
		return currentTask;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		run();
	}

	public void run()
	{
		List<Task> ready = new ArrayList<>();
		for (Task task : tasks)
		{
			if (task.awake())
			{
				ready.add(task);
			}
		}
		for (Task task : ready)
		{
			if (task.run())
			{
				currentTask = describe(task).name();
				if (describe(task).blocking())
				{
					return;
				}
			}
		}
	}
}
