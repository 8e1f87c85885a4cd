package gg.normetro.client;

import com.google.common.reflect.ClassPath;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import stub.Host;
import stub.World;

/**
 * The start: {@code Squire world.json PluginName...} reads the world file into the host stand-in, starts the named
 * plugins as the host does, runs the world's ticks with their scheduled events and prints each action and Log line.
 * The world file holds {@code "ticks"}, the {@code "world"} and the {@code "events"}, each {@code {tick, type, event}}.
 */
public final class Squire
{
	private static final Gson GSON = new Gson();
	private static final String PLUGINS = "gg.normetro.basics";
	private static final String[] EVENT_PACKAGES = {"net.runelite.api.events.", "net.runelite.client.events.",
		"net.unethicalite.api.events.", "net.runelite.client.plugins.loottracker."};

	private static boolean stopped;

	private Squire()
	{
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: Squire world.json PluginName...");
			System.exit(2);
		}
		JsonObject file;
		try (Reader reader = Files.newBufferedReader(Path.of(args[0])))
		{
			file = JsonParser.parseReader(reader).getAsJsonObject();
		}
		World world = GSON.fromJson(file.get("world"), World.class);
		world.onAction = System.out::println;
		start(world, Arrays.copyOfRange(args, 1, args.length));
		int ticks = file.get("ticks").getAsInt();
		JsonArray events = file.has("events") ? file.getAsJsonArray("events") : new JsonArray();
		while (!stopped && world.tick < ticks)
		{
			tick(eventsAt(events, world.tick + 1).toArray());
		}
		stop();
	}

	/** Sets the world up in the host stand-in, then loads and starts the named plugins as the host does. */
	public static List<Plugin> start(World world, String... names) throws Exception
	{
		stopped = false;
		PluginManager pluginManager = Host.start(world).getInstance(PluginManager.class);
		List<Plugin> plugins = new ArrayList<>();
		for (String name : names)
		{
			plugins.add(pluginManager.loadPlugin(find(name)));
		}
		for (Plugin plugin : plugins)
		{
			pluginManager.startPlugin(plugin);
		}
		return plugins;
	}

	/** One game tick: posts the given events (key events go to the key listeners), then a GameTick. */
	public static void tick(Object... events)
	{
		World.get().tick++;
		EventBus eventBus = Host.get(EventBus.class);
		for (Object event : events)
		{
			if (event instanceof KeyEvent)
			{
				press((KeyEvent) event);
				continue;
			}
			eventBus.post(event);
		}
		eventBus.post(new GameTick());
	}

	/** Stops the running plugins and ends the run. */
	public static void stop()
	{
		stopped = true;
		PluginManager pluginManager = Host.get(PluginManager.class);
		for (Plugin plugin : new ArrayList<>(pluginManager.getPlugins()))
		{
			try
			{
				pluginManager.stopPlugin(plugin);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	public static boolean isStopped()
	{
		return stopped;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Plugin> find(String name) throws IOException, ClassNotFoundException
	{
		for (ClassPath.ClassInfo info : ClassPath.from(Squire.class.getClassLoader()).getTopLevelClassesRecursive(PLUGINS))
		{
			if ((info.getSimpleName().equals(name) || info.getName().equals(name))
				&& Plugin.class.isAssignableFrom(info.load()))
			{
				return (Class<? extends Plugin>) info.load();
			}
		}
		throw new ClassNotFoundException("No plugin " + name);
	}

	private static List<Object> eventsAt(JsonArray events, int tick) throws ClassNotFoundException
	{
		List<Object> posted = new ArrayList<>();
		for (JsonElement element : events)
		{
			JsonObject scheduled = element.getAsJsonObject();
			if (scheduled.get("tick").getAsInt() == tick)
			{
				JsonElement event = scheduled.has("event") ? scheduled.get("event") : new JsonObject();
				String type = scheduled.get("type").getAsString();
				posted.add(type.equals("KeyPressed") ? keyPressed(event.getAsJsonObject())
					: GSON.fromJson(event, eventType(type)));
			}
		}
		return posted;
	}

	/** A key press of the world file, {@code {"keyCode": 80, "modifiers": 0}}, as the client's canvas sends it. */
	private static KeyEvent keyPressed(JsonObject event)
	{
		int modifiers = event.has("modifiers") ? event.get("modifiers").getAsInt() : 0;
		return new KeyEvent(Host.get(Client.class).getCanvas(), KeyEvent.KEY_PRESSED, 0, modifiers,
			event.get("keyCode").getAsInt(), KeyEvent.CHAR_UNDEFINED);
	}

	/** Hands a key event to the registered key listeners, as the host's key manager does. */
	private static void press(KeyEvent event)
	{
		for (KeyListener listener : new ArrayList<>(Host.get(KeyManager.class).getKeyListeners()))
		{
			switch (event.getID())
			{
				case KeyEvent.KEY_PRESSED:
					listener.keyPressed(event);
					break;
				case KeyEvent.KEY_RELEASED:
					listener.keyReleased(event);
					break;
				default:
					listener.keyTyped(event);
			}
		}
	}

	private static Class<?> eventType(String name) throws ClassNotFoundException
	{
		for (String pkg : EVENT_PACKAGES)
		{
			try
			{
				return Class.forName(pkg + name);
			}
			catch (ClassNotFoundException e)
			{
				// try the next package
			}
		}
		throw new ClassNotFoundException("No event " + name);
	}
}
