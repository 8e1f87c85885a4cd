package gg.normetro.client;

import com.google.common.reflect.ClassPath;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;
import gg.normetro.client.util.Log;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.runelite.api.Actor;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPosition;
import stub.Host;
import stub.World;

/**
 * The start: {@code Squire world.json PluginName...} reads the world file into the host stand-in, starts the named
 * plugins as the host does, runs the world's ticks with their scheduled events and prints each action and Log line.
 * With {@code --png=frame.png} it also writes the overlays' last frame.
 * The world file holds {@code "ticks"}, the {@code "world"} and the {@code "events"}, each {@code {tick, type, event}}.
 */
public final class Squire
{
	private static final Gson GSON = new Gson();
	/**
	 * Reads an event: its actor, NPC or player is the world's own (an NPC by id, a player by name) with the event's
	 * animation; an actor with an id is an NPC, else a player.
	 */
	private static final Gson EVENTS = new GsonBuilder()
		.registerTypeAdapter(Actor.class, (JsonDeserializer<Actor>) (json, type, context) ->
			context.deserialize(json, json.getAsJsonObject().has("id") ? NPC.class : Player.class))
		.registerTypeAdapter(NPC.class, (JsonDeserializer<NPC>) (json, type, context) ->
			own(json, NPC.class, World.get().npcs.stream(), NPC::getId))
		.registerTypeAdapter(Player.class, (JsonDeserializer<Player>) (json, type, context) ->
			own(json, Player.class, Stream.concat(Stream.of(World.get().local), World.get().players.stream()), Player::getName))
		.create();
	private static final String PLUGINS = "gg.normetro.basics";
	private static final String[] EVENT_PACKAGES = {"net.runelite.api.events.", "net.runelite.client.events.",
		"net.unethicalite.api.events.", "net.runelite.client.plugins.loottracker.", "gg.normetro.client.Squire$"};

	private static boolean stopped;

	private Squire()
	{
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: Squire world.json [--png=frame.png] PluginName...");
			System.exit(2);
		}
		List<String> names = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
		String png = names.stream().filter(arg -> arg.startsWith("--png=")).findFirst().orElse(null);
		names.remove(png);
		JsonObject file;
		try (Reader reader = Files.newBufferedReader(Path.of(args[0])))
		{
			file = JsonParser.parseReader(reader).getAsJsonObject();
		}
		World world = GSON.fromJson(file.get("world"), World.class);
		world.onAction = System.out::println;
		start(world, names.toArray(String[]::new));
		int ticks = file.get("ticks").getAsInt();
		JsonArray events = file.has("events") ? file.getAsJsonArray("events") : new JsonArray();
		long tickMillis = Long.getLong("squire.tickMillis", 0);
		while (!stopped && world.tick < ticks)
		{
			tick(eventsAt(events, world.tick + 1).toArray());
			Thread.sleep(tickMillis);
		}
		if (png != null)
		{
			writeFrame(Path.of(png.substring("--png=".length())));
		}
		stop();
	}

	/** Draws the overlays as the last frame into a PNG: the dynamic ones over the scene, the others stacked at the top left. */
	public static void writeFrame(Path png) throws IOException
	{
		BufferedImage frame = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = frame.createGraphics();
		int y = 10;
		for (Overlay overlay : Host.get(OverlayManager.class).getOverlays())
		{
			boolean dynamic = overlay.getPosition() == OverlayPosition.DYNAMIC;
			try
			{
				Dimension size = overlay.render((Graphics2D) graphics.create(dynamic ? 0 : 10, dynamic ? 0 : y, 765, 503));
				if (!dynamic && size != null)
				{
					y += size.height + 5;
				}
			}
			catch (RuntimeException e)
			{
				Log.info("Overlay {} failed to render: {}", overlay.getClass().getSimpleName(), e.toString());
			}
		}
		graphics.dispose();
		ImageIO.write(frame, "png", png.toFile());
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

	/** One game tick: posts the given events (key presses go to the key listeners, a move moves the local player), then a GameTick. */
	public static void tick(Object... events)
	{
		World.get().tick++;
		EventBus eventBus = Host.get(EventBus.class);
		for (Object event : events)
		{
			if (event instanceof KeyPressed key)
			{
				Host.get(KeyManager.class).processKeyPressed(key.toEvent());
				continue;
			}
			if (event instanceof KeyEvent key)
			{
				Host.get(KeyManager.class).processKeyPressed(key);
				continue;
			}
			if (event instanceof PlayerMoved)
			{
				World.get().local.position = ((PlayerMoved) event).position();
				continue;
			}
			menu(event);
			eventBus.post(event);
		}
		eventBus.post(new GameTick());
	}

	/**
	 * As the client does: an added entry is in the menu when MenuEntryAdded is posted; a click on an entry that
	 * matches one in the menu by target and type clicks that entry (its own click runs first).
	 */
	private static void menu(Object event)
	{
		if (event instanceof MenuEntryAdded added)
		{
			World.get().menuEntries.add(added.getMenuEntry());
		}
		if (event instanceof MenuOptionClicked clicked)
		{
			MenuEntry wanted = clicked.getMenuEntry();
			World.get().menuEntries.stream()
				.filter(entry -> entry.getType() == wanted.getType() && entry.getTarget().equals(wanted.getTarget()))
				.findFirst()
				.ifPresent(entry ->
				{
					clicked.setMenuEntry(entry);
					if (entry.getOnClick() != null)
					{
						entry.getOnClick().accept(entry);
					}
				});
		}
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

	/** A key press, as the client's canvas sends it to the key listeners ({@code "type": "KeyPressed", "event": {"keyCode": 112}}). */
	public record KeyPressed(int keyCode, int modifiers)
	{
		KeyEvent toEvent()
		{
			return new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
		}
	}

	/** The world moves the local player ({@code "type": "PlayerMoved", "event": {"position": {"x": 3200, "y": 3200, "plane": 0}}}). */
	public record PlayerMoved(WorldPoint position)
	{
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
				posted.add(EVENTS.fromJson(event, eventType(scheduled.get("type").getAsString())));
			}
		}
		return posted;
	}

	/** The world's actor with the same key as the one read, else the one read; it takes the animation the event gives. */
	private static <T extends Actor> T own(JsonElement json, Class<T> type, Stream<T> world, Function<T, Object> key)
	{
		T read = GSON.fromJson(json, type);
		T own = world.filter(actor -> Objects.equals(key.apply(actor), key.apply(read))).findFirst().orElse(read);
		if (json.getAsJsonObject().has("animation"))
		{
			own.animation = read.animation;
		}
		return own;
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
