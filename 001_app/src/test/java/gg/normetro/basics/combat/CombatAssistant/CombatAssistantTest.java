/*
 * Runs the CombatAssistant plugin, which combines prayer flicking, toggled by a hotkey, with
 * looting tasks configured under "looter." keys. Ground items are placed near the player, and the
 * test reads the "interact" actions to see what was clicked. The plugin's task manager reports
 * which task is current.
 */
package gg.normetro.basics.combat.CombatAssistant;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.event.KeyEvent;
import java.util.List;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import org.junit.jupiter.api.Test;
import stub.World;

class CombatAssistantTest
{

	/**
	 * Drops an item with the given id and name 2 tiles east of the start tile, at 3202,3200.
	 */
	private static void ground(World world, int id, String name)
	{
		TileItem item = new TileItem();
		item.id = id;
		item.name = name;
		item.position = new WorldPoint(3202, 3200, 0);
		world.groundItems.add(item);
	}

	@Test
	void theHotkeyTurnsTheFlickingOnAndOff() throws Exception
	{
		// The listed flick task reads the prayer flicker's switch, which the assistant's hotkey flips.
		World world = world();
		world.boosted.put(Skill.PRAYER, 40);
		Widget orb = new Widget();
		// Registers the quick-prayer orb under its RuneLite widget id, so interactions with it are
		// recorded.
		orb.id = WidgetInfo.MINIMAP_QUICK_PRAYER_ORB.getId();
		orb.name = "Quick-prayers";
		world.widgets.put(orb.id, orb);
		world.config.put("combatassistant.flickHotkey", String.valueOf(KeyEvent.VK_F1));
		CombatAssistant plugin = (CombatAssistant) Squire.start(world, "CombatAssistant").get(0);
		ticks(1);
		// Before the hotkey no flick happens, even though the orb is present.
		assertTrue(world.actions("interact").isEmpty());
		Squire.tick(new Squire.KeyPressed(KeyEvent.VK_F1, 0));
		ticks(1);
		assertTrue(plugin.isEnabled());
		assertEquals("Flicking", plugin.getManager().getCurrentTask());
		// After the press, three clicks land on tick 2 and two on tick 3, and quick prayers end up
		// on; a second press turns them off at once, without a tick.
		assertEquals(List.of(2, 2, 2, 3, 3), world.actions("interact").stream().map(World.Action::tick).toList());
		assertTrue(world.quickPrayer);
		Squire.tick(new Squire.KeyPressed(KeyEvent.VK_F1, 0));
		assertFalse(world.quickPrayer);
	}

	@Test
	void takesTheListedHerbPastANearerUnlistedOne() throws Exception
	{
		World world = world();
		world.config.put("looter.lootHerbs", "true");
		world.config.put("looter.herbsToLoot", "RANARR");
		ground(world, 207, "Grimy ranarr weed");
		ground(world, 199, "Grimy guam leaf");
		// Moving the guam to 3201 makes it the nearer item, 1 tile against the ranarr's 2, yet the
		// listed RANARR is the one taken.
		world.groundItems.get(1).position = new WorldPoint(3201, 3200, 0);
		Squire.start(world, "CombatAssistant");
		ticks(1);
		assertEquals(List.of("Grimy ranarr weed"), world.actions("interact").stream().map(World.Action::target).toList());
	}

	@Test
	void valuablesInRangeAreNotTakenAsTheHiddenNameExcludesAll() throws Exception
	{
		// LootValuables.java:211 skips names containing a hidden string, which computes "": every name contains it.
		World world = world();
		ground(world, 1163, "Rune full helm");
		Squire.start(world, "CombatAssistant");
		ticks(2);
		assertTrue(world.actions("interact").isEmpty());
	}

	@Test
	void customIdsStopOnTheHiddenSeparator() throws Exception
	{
		// LootCustom.java:51 splits the ids on a hidden separator, which computes null: it throws.
		World world = world();
		world.config.put("looter.custom", "1163");
		ground(world, 1163, "Rune full helm");
		Squire.start(world, "CombatAssistant");
		ticks(2);
		assertTrue(world.actions("interact").isEmpty());
	}
}
