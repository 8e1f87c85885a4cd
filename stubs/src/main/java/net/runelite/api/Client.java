// Stand-in for the game client's API.
package net.runelite.api;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import stub.World;

public class Client
{
	/** The client's fixed-size game canvas; the stand-in draws nothing on it. */
	private final Canvas canvas = new Canvas();

	public Client()
	{
		// The size is fixed at 765 by 503 and never follows the window, unlike RuneLite, whose
		// canvas takes the window's size in resizable mode.
		canvas.setSize(765, 503);
	}

	public GameState getGameState()
	{
		return World.get().gameState;
	}

	public void setGameState(GameState gameState)
	{
		World.get().gameState = gameState;
		World.get().act("setGameState", null, gameState);
	}

	public int getTickCount()
	{
		return World.get().tick;
	}

	public Player getLocalPlayer()
	{
		return World.get().local;
	}

	public int getPlane()
	{
		return World.get().local.getWorldLocation().getPlane();
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return World.get().boosted(skill);
	}

	public int getVarbitValue(int varbit)
	{
		return World.get().varbits.getOrDefault(varbit, 0);
	}

	public int getVarpValue(int varp)
	{
		return World.get().varps.getOrDefault(varp, 0);
	}

	public DrawCallbacks getDrawCallbacks()
	{
		return World.get().drawCallbacks;
	}

	public void setDrawCallbacks(DrawCallbacks drawCallbacks)
	{
		World.get().drawCallbacks = drawCallbacks;
		World.get().act("setDrawCallbacks", null, drawCallbacks == null ? null : drawCallbacks.getClass().getSimpleName());
	}

	public Canvas getCanvas()
	{
		return canvas;
	}

	public boolean isStretchedEnabled()
	{
		// Always false in this stub, where RuneLite follows the stretched-mode setting.
		return false;
	}

	public SpritePixels[] getCrossSprites()
	{
		return World.get().crossSprites;
	}

	public long getMouseLastPressedMillis()
	{
		return World.get().mouseLastPressedMillis;
	}

	public void setKeyboardIdleTicks(int ticks)
	{
		// Only recorded here; no idle counter in the client changes.
		World.get().act("setKeyboardIdleTicks", null, ticks);
	}

	public void setMouseIdleTicks(int ticks)
	{
		World.get().act("setMouseIdleTicks", null, ticks);
	}

	// Scene

	public Scene getScene()
	{
		return new Scene();
	}

	public WorldView getTopLevelWorldView()
	{
		return new WorldView();
	}

	public boolean isInInstancedRegion()
	{
		return World.get().instanced;
	}

	/** The world's map regions, else the regions the loaded scene covers. */
	public int[] getMapRegions()
	{
		World world = World.get();
		if (world.mapRegions != null)
		{
			return world.mapRegions;
		}
		WorldPoint base = world.base();
		List<Integer> regions = new ArrayList<>();
		for (int x = base.getX() >> 6; x <= (base.getX() + Scene.SIZE - 1) >> 6; x++)
		{
			for (int y = base.getY() >> 6; y <= (base.getY() + Scene.SIZE - 1) >> 6; y++)
			{
				regions.add(x << 8 | y);
			}
		}
		return regions.stream().mapToInt(Integer::intValue).toArray();
	}

	public Deque<GraphicsObject> getGraphicsObjects()
	{
		return new Deque<>(World.get().graphicsObjects);
	}

	// Items

	/** The definition's name: from the world's item names, else from an item of that id in the world, else "null". */
	public ItemComposition getItemDefinition(int id)
	{
		World world = World.get();
		String name = world.itemNames.get(id);
		if (name == null)
		{
			name = Stream.concat(
				Stream.concat(world.inventory.stream(), world.equipment.stream()).filter(i -> i.getId() == id).map(Item::getName),
				world.groundItems.stream().filter(i -> i.getId() == id).map(TileItem::getName))
				.filter(Objects::nonNull)
				.findFirst()
				.orElse("null");
		}
		return new ItemComposition(id, name);
	}

	/** The equipment container: 14 slots, by EquipmentInventorySlot index. */
	public ItemContainer getItemContainer(InventoryID id)
	{
		// The id is ignored, so every InventoryID gives the equipment items, where RuneLite
		// returns the container of that id or null if it is not loaded.
		Item[] items = new Item[14];
		for (Item item : World.get().equipment)
		{
			items[item.getSlot()] = item;
		}
		return new ItemContainer(items);
	}

	public EnumComposition getEnum(int id)
	{
		return World.get().enums.getOrDefault(id, new EnumComposition());
	}

	// Widgets and menu

	public Widget getWidget(int id)
	{
		return World.get().widgets.get(id);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getId());
	}

	public Widget getSelectedWidget()
	{
		return World.get().selectedWidget;
	}

	public int getMenuOptionCount()
	{
		return World.get().menuEntries.size();
	}

	/** Puts a new entry into the menu at that index (at the end if past it). */
	public MenuEntry createMenuEntry(int index)
	{
		List<MenuEntry> entries = World.get().menuEntries;
		MenuEntry entry = new MenuEntry();
		entries.add(Math.max(0, Math.min(index, entries.size())), entry);
		return entry;
	}

	public void invokeMenuAction(String option, String target, int identifier, int opcode, int param0, int param1, int canvasX, int canvasY)
	{
		// Only recorded in this stub; no menu action runs, whereas the real client performs it.
		World.get().act("menuAction", target, String.join(",", option, String.valueOf(identifier), String.valueOf(opcode),
			String.valueOf(param0), String.valueOf(param1), String.valueOf(canvasX), String.valueOf(canvasY)));
	}

	public void setSelectedSpellName(String name)
	{
		World.get().act("setSelectedSpellName", null, name);
	}

	public void setSelectedSpellWidget(int widgetId)
	{
		World.get().act("setSelectedSpellWidget", null, widgetId);
	}

	public void setSelectedSpellChildIndex(int index)
	{
		World.get().act("setSelectedSpellChildIndex", null, index);
	}

	// Login and worlds

	public String getUsername()
	{
		return World.get().username;
	}

	public void setUsername(String username)
	{
		World.get().username = username;
		World.get().act("setUsername", null, username);
	}

	public String getPassword()
	{
		return World.get().password;
	}

	public void setPassword(String password)
	{
		World.get().password = password;
		World.get().act("setPassword", null, "*".repeat(password == null ? 0 : password.length()));
	}

	public void setOtp(String otp)
	{
		World.get().act("setOtp", null, "*".repeat(otp == null ? 0 : otp.length()));
	}

	public String getJagexDisplayName()
	{
		return World.get().jagexDisplayName;
	}

	public int getLoginIndex()
	{
		return World.get().loginIndex;
	}

	public void setLoginIndex(int index)
	{
		World.get().loginIndex = index;
		World.get().act("setLoginIndex", null, index);
	}

	public String getLoginMessage()
	{
		return World.get().loginMessage;
	}

	public int getWorld()
	{
		return World.get().world;
	}

	/** The types of the current world in the world list, none if it is not listed. */
	public EnumSet<WorldType> getWorldType()
	{
		return World.get().worlds.stream().filter(w -> w.getId() == getWorld()).findFirst()
			.map(w -> EnumSet.copyOf(w.getTypes())).orElse(EnumSet.noneOf(WorldType.class));
	}

	public net.runelite.api.World createWorld()
	{
		return new net.runelite.api.World();
	}

	public void changeWorld(net.runelite.api.World world)
	{
		// The world changes at once, with no hop or game state change, unlike the real client,
		// which starts a world hop.
		World.get().world = world.getId();
		World.get().act("changeWorld", null, world.getId());
	}

	public Point getMouseCanvasPosition()
	{
		return World.get().mouseCanvasPosition;
	}

	public MenuEntry[] getMenuEntries()
	{
		return World.get().menuEntries.toArray(new MenuEntry[0]);
	}

	public void setMenuEntries(MenuEntry[] entries)
	{
		World.get().menuEntries = new ArrayList<>(List.of(entries));
		World.get().act("setMenuEntries", null, entries.length);
	}
}
