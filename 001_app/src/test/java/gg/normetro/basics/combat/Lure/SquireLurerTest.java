/*
 * Tests the SquireLurer plugin, which a hotkey switches on and off. Once on, it tags an NPC, runs
 * between two tiles while the NPC follows, and returns to the start tile when the NPC goes. The
 * lurer world places one NPC at 3210,3210 and configures the hotkey, the tagging item id 100 and
 * the main weapon id 200. The NPC's target decides whether it counts as following.
 */
package gg.normetro.basics.combat.Lure;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireLurerTest
{
	/**
	 * Key code used both as the activation hotkey in config and in the simulated presses.
	 */
	private static final int KEY = 65;

	private World lurer(String npcTarget)
	{
		World world = world();
		world.npcs.add(npc(0, "Lurable", 3210, 3210));
		world.npcs.get(0).target = npcTarget;
		world.config.put("lurer.activate", String.valueOf(KEY));
		world.config.put("lurer.tagging", "100");
		world.config.put("lurer.primaryWeaponID", "200");
		return world;
	}

	@Test
	void theHotkeySwitchesLuringOnAndOff() throws Exception
	{
		// With no target on the NPC and the tagging bow already worn, the first press leads
		// straight to one action, with no tick between.
		World world = lurer(null);
		world.equipment.add(item(100, "Tagging bow"));
		Squire.start(world, "SquireLurer");
		ticks(1);
		assertTrue(world.actions.isEmpty(), "off until the hotkey");
		Squire.tick(new Squire.KeyPressed(KEY, 0));
		assertEquals(1, world.actions.size());
		// A second press switches luring off, so the count stays at one.
		Squire.tick(new Squire.KeyPressed(KEY, 0));
		assertEquals(1, world.actions.size(), "off again");
	}

	@Test
	void tagsTheMonsterWithTheTaggingItemWornFirst() throws Exception
	{
		World world = lurer(null);
		world.inventory.add(item(100, "Tagging bow", "Wield"));
		Squire.start(world, "SquireLurer");
		Squire.tick(new Squire.KeyPressed(KEY, 0));
		assertEquals("Tagging bow", world.actions("interact").get(0).target());

		// Moving the bow from inventory to equipment makes the equip take effect; the next tick
		// then attacks the NPC.
		world.equipment.add(world.inventory.remove(0));
		ticks(1);
		assertEquals("Lurable", world.actions("interact").get(1).target());
	}

	@Test
	void attacksWithWhatIsWornWhenTheTaggingItemIsNotCarried() throws Exception
	{
		World world = lurer(null);
		Squire.start(world, "SquireLurer");
		Squire.tick(new Squire.KeyPressed(KEY, 0));
		assertEquals("Lurable", world.actions("interact").get(0).target());
	}

	@Test
	void runsBetweenTheTwoTilesWhileTheMonsterFollowsThenWaitsOnTheStartTile() throws Exception
	{
		// The NPC targets "Squire", the player's name, so it counts as following from the start.
		World world = lurer("Squire");
		world.inventory.add(item(200, "Main weapon", "Wield"));
		Squire.start(world, "SquireLurer");
		Squire.tick(new Squire.KeyPressed(KEY, 0));
		ticks(1);
		// Arriving at 3205,3200, the tile walked to first, makes the plugin turn and walk back to
		// 3200,3200.
		world.local.position = new WorldPoint(3205, 3200, 0);
		ticks(1);
		List<String> walks = world.actions("walk").stream().map(World.Action::target).toList();
		assertEquals(List.of("WorldPoint(x=3205, y=3200, plane=0)", "WorldPoint(x=3200, y=3200, plane=0)"), walks,
			"keeps to the tile it walks to and turns on reaching it");

		// Once the NPC despawns, the player walks to the start tile and wields the main weapon, id
		// 200, found by its name.
		Squire.tick(new NpcDespawned(world.npcs.remove(0)));
		assertEquals("WorldPoint(x=3200, y=3200, plane=0)", world.actions("walk").get(2).target());
		assertEquals("Main weapon", world.actions("interact").get(0).target());
	}
}
