/*
 * Tests the task manager through a throwaway SquirePlugin whose task list each test sets in a
 * static field. Each task class records its runs in RAN, and the static flags lowActs and highActs
 * choose what Low and High return. tick() advances the world tick and then posts a GameTick. The
 * tests cover priority order, blocking, sleep, sleepWhile and event registration.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.plugins.SquirePlugin;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class TaskManagerTest
{
	/**
	 * The list is shared by all tests, and reset() clears it before each one.
	 */
	static final List<String> RAN = new ArrayList<>();
	static boolean lowActs;
	static boolean highActs;

	@TaskDesc(name = "Low", priority = 1)
	static class Low extends Task
	{
		@Override
		public boolean run()
		{
			RAN.add("Low");
			return lowActs;
		}
	}

	/**
	 * Priority 10 puts this task before Low's 1. Because it is blocking, a true result keeps Low
	 * from running in that tick.
	 */
	@TaskDesc(name = "High", priority = 10, blocking = true)
	static class High extends Task
	{
		@Override
		public boolean run()
		{
			RAN.add("High");
			return highActs;
		}
	}

	@TaskDesc(name = "Sleepy", priority = 5)
	static class Sleepy extends Task
	{
		@Override
		public boolean run()
		{
			RAN.add("Sleepy@" + World.get().tick);
			// After a run at tick 1 with sleep(2), ticks 2 and 3 pass without a run, so the next
			// run comes at tick 4.
			sleep(2);
			return true;
		}
	}

	static boolean waiting;

	@TaskDesc(name = "Waiter")
	static class Waiter extends Task
	{
		@Override
		public boolean run()
		{
			RAN.add("Waiter@" + World.get().tick);
			sleepWhile(5, () -> waiting);
			return true;
		}
	}

	@TaskDesc(name = "Listener", register = true)
	static class Listener extends Task
	{
		@Override
		public boolean run()
		{
			return false;
		}

		@Subscribe
		private void onString(String event)
		{
			RAN.add(event);
		}
	}

	public static class TestPlugin extends SquirePlugin
	{
		/**
		 * start() sets this before the plugin loads, so tasks() returns the test's list.
		 */
		static Class<?>[] tasks;

		@Override
		protected Class<?>[] tasks()
		{
			return tasks;
		}

		@Override
		protected void onStart()
		{
		}

		@Override
		protected void onStop()
		{
		}
	}

	@BeforeEach
	void reset()
	{
		RAN.clear();
		lowActs = true;
		highActs = false;
	}

	private TestPlugin start(Class<?>... tasks) throws Exception
	{
		TestPlugin.tasks = tasks;
		// Each test gets a new host and world, and World.get() then returns that world.
		PluginManager pluginManager = Host.start(new World()).getInstance(PluginManager.class);
		TestPlugin plugin = pluginManager.loadPlugin(TestPlugin.class);
		pluginManager.startPlugin(plugin);
		return plugin;
	}

	private void tick()
	{
		// The counter moves before the event, so tasks read the new tick.
		World.get().tick++;
		Host.get(EventBus.class).post(new GameTick());
	}

	@Test
	void higherPriorityRunsFirstAndABlockingTaskThatActsHoldsTheRestBack() throws Exception
	{
		TestPlugin plugin = start(Low.class, High.class);
		tick();
		assertEquals(List.of("High", "Low"), RAN);
		// High returned false, so Low ran and became the current task.
		assertEquals("Low", plugin.getManager().getCurrentTask());

		highActs = true;
		tick();
		assertEquals(List.of("High", "Low", "High"), RAN);
		assertEquals("High", plugin.getManager().getCurrentTask());
	}

	@Test
	void sleepPausesTheTaskForThatManyTicks() throws Exception
	{
		start(Sleepy.class);
		for (int i = 0; i < 7; i++)
		{
			tick();
		}
		assertEquals(List.of("Sleepy@1", "Sleepy@4", "Sleepy@7"), RAN);
	}

	@Test
	void sleepWhileEndsWhenTheConditionFailsOrTheTicksRunOut() throws Exception
	{
		waiting = true;
		start(Waiter.class);
		tick();
		tick();
		waiting = false;
		tick();
		waiting = true;
		for (int i = 0; i < 6; i++)
		{
			tick();
		}
		// The trace runs as follows. The task runs at 1 and is still waiting at 2, then the wait
		// ends at 3 when waiting turns false. After the run at 3 it waits the full five ticks, 4
		// to 8, and runs again at 9.
		assertEquals(List.of("Waiter@1", "Waiter@3", "Waiter@9"), RAN);
	}

	@Test
	void registeredTasksHearEventsOnlyWhileThePluginRuns() throws Exception
	{
		TestPlugin plugin = start(Listener.class);
		// The Listener registered itself because of register = true, so its subscriber records
		// this post.
		Host.get(EventBus.class).post("heard");
		Host.get(PluginManager.class).stopPlugin(plugin);
		// Stopping the plugin removes the listener from the bus, so this post is not recorded.
		Host.get(EventBus.class).post("after stop");
		assertEquals(List.of("heard"), RAN);
	}
}
