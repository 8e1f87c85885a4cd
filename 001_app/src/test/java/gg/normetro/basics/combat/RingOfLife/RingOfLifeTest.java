/*
 * Checks that RingOfLife escapes once hitpoints fall to its threshold, by spell, by a carried item
 * or by a worn one. With log-out on trigger, it also has to stop the whole run once the teleport
 * loads. hurt builds a world with 70 base hitpoints and the given current value, and log flattens
 * each action to "action target argument".
 */
package gg.normetro.basics.combat.RingOfLife;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.plugins.Plugin;
import org.junit.jupiter.api.Test;
import stub.World;

class RingOfLifeTest
{
	private static World hurt(int hp)
	{
		World world = world();
		world.levels.put(Skill.HITPOINTS, 70);
		world.boosted.put(Skill.HITPOINTS, hp);
		return world;
	}

	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	@Test
	void teleportsAtOrBelowTheHpBySpellItemOrAnotherItem() throws Exception
	{
		World world = hurt(11);
		world.levels.put(Skill.MAGIC, 40);
		world.config.put("ringoflife.teleportType", "SPELL");
		Squire.start(world, "RingOfLife");
		// At 11 nothing happens and at 10 the spell is cast, so with no HP setting given the
		// trigger is at or below 10.
		ticks(1);
		assertTrue(world.actions.isEmpty(), "above the HP setting");
		world.boosted.put(Skill.HITPOINTS, 10);
		ticks(1);
		// The spell has no argument, which leaves the trailing space in the logged line.
		assertEquals(List.of("cast VARROCK_TELEPORT "), log(world));

		world = hurt(10);
		world.inventory.add(item(2552, "Ring of dueling(8)", "Rub", "Wear"));
		Squire.start(world, "RingOfLife");
		ticks(1);
		// Equipping uses three hidden actions, which the code makes "", null and null.
		assertEquals(List.of("interact Ring of dueling(8) |null|null", "interact Ring of dueling(8) Castle Wars"), log(world));

		world = hurt(10);
		Item glory = item(1712, "Amulet of glory(4)", "Remove", "Edgeville");
		glory.slot = 2;
		// The amulet is worn rather than carried, so its own Edgeville action is used directly,
		// with no equip step.
		world.equipment.add(glory);
		Squire.start(world, "RingOfLife");
		ticks(1);
		assertEquals(List.of("interact Amulet of glory(4) Edgeville"), log(world));
	}

	@Test
	void stopsTheRunOnceTheTeleportLoadsWithLogOutOnTrigger() throws Exception
	{
		World world = hurt(5);
		world.levels.put(Skill.MAGIC, 40);
		world.config.put("ringoflife.teleportType", "SPELL");
		world.config.put("ringoflife.logOutOnTrigger", "true");
		List<Plugin> plugins = Squire.start(world, "RingOfLife");
		ticks(1);
		assertFalse(Squire.isStopped());
		// The LOADING state after the cast is what stops Squire and the plugin; before it the run
		// is still going.
		Squire.tick(new GameStateChanged(GameState.LOADING));
		assertTrue(Squire.isStopped());
		assertFalse(((RingOfLife) plugins.get(0)).isRunning());
	}
}
