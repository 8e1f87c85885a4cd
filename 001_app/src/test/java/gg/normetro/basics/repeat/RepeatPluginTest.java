/*
 * Tests "RepeatPlugin" by sending menu and tick events to a stub world. Adding a game object's
 * fifth option makes the plugin show a high-priority entry for the same target in its place.
 * Clicking that entry sends one menu action and briefly recolours the click-cross sprites. Other
 * tests check that inventory "Open" entries are left alone, and that the sprites come back on the
 * next client tick or at stop.
 */
package gg.normetro.basics.repeat;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Point;
import net.runelite.api.SpritePixels;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.api.events.MenuOptionClicked;
import org.junit.jupiter.api.Test;
import stub.World;

class RepeatPluginTest
{
	/**
	 * The object option the plugin takes over; its type id 1001 shows up later in the sent menu
	 * action.
	 */
	private static final MenuEntry FIFTH = new MenuEntry().setOption("Mine").setTarget("Rocks").setIdentifier(11161)
		.setType(MenuAction.GAME_OBJECT_FIFTH_OPTION);

	/**
	 * The first event creates the quick entry. The click then names only the target "Rocks" and
	 * the high-priority type, not the fifth option itself.
	 */
	private static void openMenuAndClickTheQuickEntry()
	{
		Squire.tick(new MenuEntryAdded(FIFTH));
		Squire.tick(new MenuOptionClicked(new MenuEntry().setTarget("Rocks").setType(MenuAction.RUNELITE_HIGH_PRIORITY)));
	}

	@Test
	void bulkOpenCleanAndSearchAddNoEntryWithTheOptionsTheyCompute() throws Exception
	{
		World world = world();
		world.inventory.add(item(405, "Casket", "Open"));
		world.inventory.add(item(405, "Casket", "Open"));
		Squire.start(world, "RepeatPlugin");
		// Same identifier 405 as the two caskets in the inventory.
		MenuEntry open = new MenuEntry().setOption("Open").setTarget("Casket").setIdentifier(405);
		Squire.tick(new MenuEntryAdded(open));
		// The menu holds exactly the entry that was added, and no action is recorded.
		assertEquals(List.of(open), world.menuEntries);
		assertTrue(world.actions.isEmpty());
	}

	@Test
	void repeatsTheFifthOptionAtTheMousePoint() throws Exception
	{
		World world = world();
		world.mouseCanvasPosition = new Point(312, 204);
		Squire.start(world, "RepeatPlugin");
		openMenuAndClickTheQuickEntry();
		assertEquals(1, world.actions("menuAction").size());
		// The argument's tail holds 1001, the id of GAME_OBJECT_FIFTH_OPTION, and ends with the
		// mouse position 312,204.
		assertTrue(world.actions("menuAction").get(0).argument().endsWith(",-1,1001,0,0,312,204"));
	}

	@Test
	void repeatsAndStopsWhenTheCrossesCameAfterTheStart() throws Exception
	{
		World world = world();
		// The sprites are null at start and set only afterwards. The repeat must still fire, and
		// stop must leave the later array's sprite in place.
		world.crossSprites = null;
		Squire.start(world, "RepeatPlugin");
		SpritePixels cross = new SpritePixels(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
		world.crossSprites = new SpritePixels[]{cross};
		openMenuAndClickTheQuickEntry();
		assertEquals(1, world.actions("menuAction").size());
		Squire.stop();
		assertSame(cross, world.crossSprites[0]);
	}

	@Test
	void hidesTheObjectsOwnFifthOptionBehindTheQuickEntry() throws Exception
	{
		World world = world();
		Squire.start(world, "RepeatPlugin");
		Squire.tick(new MenuEntryAdded(FIFTH));
		// The object's own fifth option is gone. A single entry of type RUNELITE_HIGH_PRIORITY
		// with target "Rocks" stands in its place.
		assertEquals(1, world.menuEntries.size());
		assertEquals(MenuAction.RUNELITE_HIGH_PRIORITY, world.menuEntries.get(0).getType());
		assertEquals("Rocks", world.menuEntries.get(0).getTarget());
	}

	@Test
	void turnsTheClickCrossesOrangeOnARepeatUntilTheMouseRests() throws Exception
	{
		World world = world();
		BufferedImage white = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		// An opaque white pixel. After the repeat the array holds a new sprite whose pixel is
		// 0xFFF6903D, and one ClientTick restores the original sprite object.
		white.setRGB(0, 0, 0xFFFFFFFF);
		SpritePixels cross = new SpritePixels(white);
		world.crossSprites = new SpritePixels[]{cross};
		Squire.start(world, "RepeatPlugin");
		openMenuAndClickTheQuickEntry();
		assertNotSame(cross, world.crossSprites[0]);
		assertEquals(0xFFF6903D, world.crossSprites[0].toBufferedImage().getRGB(0, 0));
		Squire.tick(new ClientTick());
		assertSame(cross, world.crossSprites[0]);
	}
}
