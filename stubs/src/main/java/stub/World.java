// Stand-in for the game client's API: the one in-memory world that a run or a test sets up.
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.SpritePixels;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.account.GameAccount;

public class World
{
	private static World current = new World();

	public GameState gameState = GameState.LOGGED_IN;
	public int tick;
	public Player local = new Player();
	public List<Player> players = new ArrayList<>();
	public List<NPC> npcs = new ArrayList<>();
	public List<Item> inventory = new ArrayList<>();
	public Map<Skill, Integer> levels = new HashMap<>();
	public Map<Skill, Integer> boosted = new HashMap<>();
	public Map<Integer, Integer> varbits = new HashMap<>();
	public Map<Integer, Integer> varps = new HashMap<>();
	public Map<String, String> config = new HashMap<>();
	public boolean poisoned;

	// Scene, objects, ground items, equipment, widgets, menu, login, worlds, item definitions (net.runelite.api)
	/** South-west corner of the loaded 104x104 scene; null = the scene the client loads around the local player. */
	public WorldPoint sceneBase;
	public List<GameObject> objects = new ArrayList<>();
	public List<TileItem> groundItems = new ArrayList<>();
	/** Worn items; each item's slot is its EquipmentInventorySlot index. */
	public List<Item> equipment = new ArrayList<>();
	/** Widgets by packed id (group << 16 | child). */
	public Map<Integer, Widget> widgets = new HashMap<>();
	public Widget selectedWidget;
	public List<Projectile> projectiles = new ArrayList<>();
	public List<GraphicsObject> graphicsObjects = new ArrayList<>();
	public List<MenuEntry> menuEntries = new ArrayList<>();
	public Map<Integer, EnumComposition> enums = new HashMap<>();
	/** Item definitions: id to name. */
	public Map<Integer, String> itemNames = new HashMap<>();
	/** Regions of the loaded scene; null = those the scene covers. */
	public int[] mapRegions;
	public boolean instanced;
	public int loginIndex;
	public String loginMessage = "";
	public String username = "";
	public String password = "";
	public String jagexDisplayName = "";
	public long mouseLastPressedMillis;
	/** The current world's id, and the world list. */
	public int world;
	public List<net.runelite.api.World> worlds = new ArrayList<>();
	/** The client's click-cross sprites; plugins swap them in place. */
	public transient SpritePixels[] crossSprites = {};

	// Player, bank, interface, account and scene state read by the net.unethicalite statics
	public int runEnergy = 100;
	public boolean runEnabled;
	public int specEnergy = 100;
	public boolean specEnabled;
	/** Where the local player walks to; null = it stands. */
	public WorldPoint destination;
	public Map<Skill, Integer> experience = new HashMap<>();
	/** Prayers that are on. */
	public Set<Prayer> prayers = new HashSet<>();
	public boolean quickPrayer;
	/** Rune pouch: rune item id to quantity. */
	public Map<Integer, Integer> runePouch = new HashMap<>();
	/** A thrall can be summoned now; summoning one clears it. */
	public boolean thrallReady;
	public boolean inHouse;
	public boolean cutscene;
	public GameAccount account;
	/** Item prices: id to coins. */
	public Map<Integer, Integer> prices = new HashMap<>();
	/** Tiles that block movement. */
	public List<WorldPoint> obstacles = new ArrayList<>();
	/** Bank contents, one stack an item. */
	public List<Item> bank = new ArrayList<>();
	public boolean bankOpen;
	public boolean bankPinOpen;
	/** The open bank tab; 0 = the main tab. */
	public int bankTab;
	/** The open dialog: who speaks, whether it can be continued, the options it shows, the amount prompt. */
	public String dialogName = "";
	public boolean dialogContinue;
	public List<String> dialogOptions = new ArrayList<>();
	public boolean enterInputOpen;
	public boolean productionOpen;
	public boolean shopOpen;
	/** Shop stock, one stack an item. */
	public List<Item> shop = new ArrayList<>();
	public boolean tradeOpen;
	public boolean tradeSecondScreen;
	/** Items the local player offers in the trade. */
	public List<Item> tradeOffer = new ArrayList<>();
	public boolean geOpen;
	/** The exchange has finished offers to collect. */
	public boolean geCollect;

	// Host services of net.runelite.client: item and NPC data, the aggression timer
	/** High-alchemy values: item id to coins. */
	public Map<Integer, Integer> alchValues = new HashMap<>();
	/** Item stats (equipment bonuses): item id to stats. */
	public Map<Integer, net.runelite.http.api.item.ItemStats> itemStats = new HashMap<>();
	/** Full hitpoints: NPC id to hitpoints. */
	public Map<Integer, Integer> npcHealth = new HashMap<>();
	/** When the NPC aggression timer ends, an ISO-8601 instant; null = unknown. */
	public String aggroEndTime;
	/** Centres of the areas where NPCs stay aggressive. */
	public WorldPoint[] aggroSafeCenters = {};

	public transient DrawCallbacks drawCallbacks;
	public final transient List<Action> actions = new ArrayList<>();
	public transient Consumer<Action> onAction = a -> { };
	public final transient Random random = new Random(0);

	public static World get()
	{
		return current;
	}

	public static void set(World world)
	{
		current = world;
	}

	/** Appends one entry to the ordered action log. */
	public void act(String action, Object target, Object argument)
	{
		Action entry = new Action(tick, action, describe(target), String.valueOf(argument));
		actions.add(entry);
		onAction.accept(entry);
	}

	public List<Action> actions(String action)
	{
		return actions.stream().filter(a -> a.action().equals(action)).toList();
	}

	/** Turns the prayer on if it is off, else off; true if it is on now. */
	public boolean togglePrayer(Prayer prayer)
	{
		return !prayers.remove(prayer) && prayers.add(prayer);
	}

	public int level(Skill skill)
	{
		return levels.getOrDefault(skill, 1);
	}

	public int boosted(Skill skill)
	{
		return boosted.getOrDefault(skill, level(skill));
	}

	/** The scene base: sceneBase, else the one the client loads around the local player (6 chunks before its chunk). */
	public WorldPoint base()
	{
		if (sceneBase != null)
		{
			return sceneBase;
		}
		WorldPoint p = local.getWorldLocation();
		return new WorldPoint(((p.getX() >> 3) - 6) << 3, ((p.getY() >> 3) - 6) << 3, 0);
	}

	public <T extends Locatable> T nearest(List<T> list, Predicate<? super T> filter)
	{
		return list.stream().filter(filter).min(Comparator.comparingInt(a -> a.distanceTo(local))).orElse(null);
	}

	private static String describe(Object target)
	{
		if (target instanceof Interactive)
		{
			return ((Interactive) target).getName();
		}
		return target == null ? "" : target.toString();
	}

	public record Action(int tick, String action, String target, String argument)
	{
		@Override
		public String toString()
		{
			return tick + " " + action + " " + target + " " + argument;
		}
	}

	/** The saved loadouts of the host's squire plugins: bank loadouts and gear setups. */
	public List<net.runelite.client.plugins.squire.bankloadouts.BankLoadout> bankLoadouts = new ArrayList<>();
	public List<net.runelite.client.plugins.squire.equipment.EquipmentSetup> equipmentSetups = new ArrayList<>();

	/** Where the mouse is on the canvas. */
	public net.runelite.api.Point mouseCanvasPosition = new net.runelite.api.Point(0, 0);
}
