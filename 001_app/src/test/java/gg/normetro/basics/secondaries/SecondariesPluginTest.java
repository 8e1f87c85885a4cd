/*
 * Drives SecondariesPlugin through a scripted world and checks the actions it logs tick by tick.
 * Each test builds a World with secondary(), then adds inventory items, objects or ground items.
 * It starts the plugin by name with Squire.start, advances ticks and compares the output of log(),
 * whose entries read tick, action and target. TILE is both the start position and the tile the
 * plugin reports as the bloom tile for FUNGUS. The last test also renders the plugin's first
 * overlay into an image to see whether red was drawn.
 */
package gg.normetro.basics.secondaries;

import static gg.normetro.basics.TestWorld.booth;
import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class SecondariesPluginTest
{
	/**
	 * This is the start tile in every test. With FUNGUS, getBloomTile returns it, and the
	 * cast-bloom test walks back to it.
	 */
	private static final WorldPoint TILE = new WorldPoint(3440, 3440, 0);

	/** The log, with the hidden strings that these tasks decode at run time left out. */
	private static List<String> log(World world)
	{
		// The argument of each action is dropped, so a deposit reads "2 deposit Mort myre fungus"
		// with no amount.
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target()).toList();
	}

	private static World secondary(String secondary)
	{
		World world = world();
		world.local.position = TILE;
		// Every test starts at 30 prayer except the house-pool one, which lowers it to 0 so that
		// the plugin drinks.
		world.boosted.put(Skill.PRAYER, 30);
		// Config values are stored as strings, and the plugin reads this key as the secondary to
		// gather.
		world.config.put("secondaries.secondary", secondary);
		return world;
	}

	private static GameObject object(int id, String name, int x, String... actions)
	{
		GameObject object = new GameObject();
		object.id = id;
		object.name = name;
		object.actions = actions;
		object.position = new WorldPoint(x, 3440, 0);
		return object;
	}

	private static TileItem ground(int id, String name, int x, int y)
	{
		TileItem item = new TileItem();
		item.id = id;
		item.name = name;
		item.position = new WorldPoint(x, y, 0);
		return item;
	}

	@Test
	void banksTheSecondariesWhenTheInventoryIsFull() throws Exception
	{
		World world = secondary("FUNGUS");
		world.inventory.add(item(2150, "Swamp toad"));
		// The 27 fungus plus the toad fill all 28 slots. The plugin therefore opens the booth at
		// tick 1 and deposits both item kinds at tick 2.
		for (int i = 0; i < 27; i++)
		{
			world.inventory.add(item(2970, "Mort myre fungus"));
		}
		world.objects.add(booth(3441, 3441));
		Squire.start(world, "SecondariesPlugin");
		ticks(2);
		assertEquals(List.of("1 open Bank", "2 deposit Swamp toad", "2 deposit Mort myre fungus"), log(world));
	}

	@Test
	void castBloomWalksBackToTheStartTileWhereNoItemHasTheHiddenCastAction() throws Exception
	{
		World world = secondary("FUNGUS");
		world.inventory.add(item(2963, "Silver sickle (b)", "Wield"));
		Squire.start(world, "SecondariesPlugin");
		// Moving one tile east after start takes the player off TILE, so at tick 5 the plugin
		// walks back to it.
		world.local.position = new WorldPoint(3441, 3440, 0);
		ticks(5);
		assertEquals(List.of("5 walk WorldPoint(x=3440, y=3440, plane=0)"), log(world));

		world.local.position = TILE;
		ticks(5);
		// Once the player is back on TILE, five more ticks add nothing, and the count stays at the
		// one walk.
		assertEquals(1, world.actions.size());
	}

	@Test
	void picksFungusNextToTheBloomTile() throws Exception
	{
		World world = secondary("FUNGUS");
		// The fungi lie one tile east of TILE. They are picked at ticks 2 and 4, two ticks apart.
		world.objects.add(object(3509, "Fungi on log", 3441, "Pick"));
		Squire.start(world, "SecondariesPlugin");
		ticks(4);
		assertEquals(List.of("2 interact Fungi on log", "4 interact Fungi on log"), log(world));
	}

	@Test
	void restoresPrayerAtTheHousePool() throws Exception
	{
		World world = secondary("SNAPE_GRASS");
		world.boosted.put(Skill.PRAYER, 0);
		world.config.put("secondaries.restoreInPoh", "true");
		world.objects.add(object(29241, "Ornate pool", 3442, "Drink"));
		world.inHouse = true;
		Squire.start(world, "SecondariesPlugin");
		ticks(1);
		assertEquals(List.of("1 interact Ornate pool"), log(world));
	}

	@Test
	void collectsSnapeGrassInItsField() throws Exception
	{
		// The grass is found by a hidden name that the code makes "".
		World world = secondary("SNAPE_GRASS");
		Squire.start(world, "SecondariesPlugin");
		ticks(1);
		world.local.position = new WorldPoint(1839, 3645, 0);
		// The grass lies at 1840,3641, near the 1839,3640 tile walked to at tick 1, so tick 2
		// interacts with it. Its empty name leaves a trailing space in the log.
		world.groundItems.add(ground(231, "", 1840, 3641));
		ticks(1);
		assertEquals(List.of("1 walk WorldPoint(x=1839, y=3640, plane=0)", "2 interact "), log(world));
	}

	@Test
	void collectsSwampToadsAndInflatesThemWhileWalking() throws Exception
	{
		World world = secondary("SWAMP_TOAD");
		Squire.start(world, "SecondariesPlugin");
		ticks(1);
		world.local.position = new WorldPoint(2410, 3510, 0);
		// Setting a destination means the player is still walking. Even so, tick 2 gives two
		// interacts, one for the toad on the ground and one for the toad in the inventory.
		world.destination = new WorldPoint(2420, 3510, 0);
		world.inventory.add(item(2150, "Swamp toad"));
		world.groundItems.add(ground(2150, "Swamp toad", 2412, 3510));
		ticks(1);
		assertEquals(List.of("1 walk WorldPoint(x=2418, y=3512, plane=0)", "2 interact Swamp toad", "2 interact Swamp toad"),
			log(world));
	}

	@Test
	void marksTheBloomTileRedWhileTheInventoryIsFull() throws Exception
	{
		World world = secondary("FUNGUS");
		// Squire.start returns the started plugins, and index 0 is this one.
		SecondariesPlugin plugin = (SecondariesPlugin) Squire.start(world, "SecondariesPlugin").get(0);
		assertEquals(TILE, plugin.getBloomTile());
		assertFalse(plugin.hasTileWarning());
		assertFalse(drawn(Color.RED.getRGB()));

		for (int i = 0; i < 28; i++)
		{
			world.inventory.add(item(2970, "Mort myre fungus"));
		}
		// Filling the 28 slots raises the warning without any tick, so the check reads the
		// inventory at the moment it is called.
		assertTrue(plugin.hasTileWarning());
		assertTrue(drawn(Color.RED.getRGB()));

		world.config.put("secondaries.secondary", "SNAPE_GRASS");
		// Switching the secondary away from FUNGUS clears the bloom tile, again without a tick.
		assertNull(plugin.getBloomTile());
	}

	private static boolean drawn(int rgb)
	{
		// The frame is 765 by 503 pixels. Any pixel that exactly matches the colour counts as
		// drawn.
		BufferedImage frame = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		// Only the first overlay the host registered is rendered.
		Host.get(OverlayManager.class).getOverlays().get(0).render(frame.createGraphics());
		for (int x = 0; x < frame.getWidth(); x++)
		{
			for (int y = 0; y < frame.getHeight(); y++)
			{
				if (frame.getRGB(x, y) == rgb)
				{
					return true;
				}
			}
		}
		return false;
	}
}
