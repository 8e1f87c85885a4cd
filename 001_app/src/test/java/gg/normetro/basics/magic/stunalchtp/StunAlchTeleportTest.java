package gg.normetro.basics.magic.stunalchtp;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.tasks.MagicTeleportTask;
import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.StatChanged;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.World;

class StunAlchTeleportTest
{
	private World world;

	@BeforeEach
	void setUp()
	{
		// Each test's world counts ticks from 0 again; the task keeps the last teleport tick in a static.
		MagicTeleportTask.lastTeleportTick = 0;
		world = world();
		world.levels.put(Skill.MAGIC, 75);
		world.experience.put(Skill.MAGIC, 1000);
		// The attacker's name is a hidden string that the code makes "" (StunAlchTask:139); the idle NPC's is null.
		NPC attacker = npc(1, "", 3203, 3200);
		attacker.target = "Squire";
		world.npcs.add(attacker);
		Item noted = item(1128, "Platebody");
		noted.noted = true;
		world.inventory.add(noted);
	}

	@Test
	void stunsTheAttackerWithTheFirstCastableCurse() throws Exception
	{
		Squire.start(world, "StunAlchTeleport");
		ticks(1);
		assertEquals(List.of("ENFEEBLE"), world.actions("cast").stream().map(World.Action::target).toList());
	}

	@Test
	void alchsOnceTheXpDropShowsTheStun() throws Exception
	{
		StunAlchTeleport plugin = (StunAlchTeleport) Squire.start(world, "StunAlchTeleport").get(0);
		ticks(1);
		Squire.tick(new StatChanged(Skill.MAGIC, 1050));
		assertFalse(plugin.getStunEnabled());
		assertEquals(1, world.actions("cast").size());

		Squire.tick(new StatChanged(Skill.MAGIC, 1133));
		assertTrue(plugin.getStunEnabled());
		World.Action alch = world.actions("cast").get(world.actions("cast").size() - 1);
		assertEquals("HIGH_LEVEL_ALCHEMY", alch.target());
		assertEquals("Platebody", alch.argument());
	}

	@Test
	void teleportsOnTheAlchAnimationAndClearsTheStun() throws Exception
	{
		StunAlchTeleport plugin = (StunAlchTeleport) Squire.start(world, "StunAlchTeleport").get(0);
		plugin.setStunEnabled(true);
		world.local.animation = 713;
		ticks(1);
		assertFalse(plugin.getStunEnabled());
		assertEquals("ARDOUGNE_TELEPORT", world.actions("cast").get(1).target());
		ticks(2);
		assertEquals(1, world.actions("cast").stream().filter(a -> a.target().endsWith("TELEPORT")).count(), "2 ticks between teleports");
	}

	@Test
	void alchOnlyModeAlchsWhileIdleAndTeleportsWithoutStunning() throws Exception
	{
		world.config.put("stunalchtp.stunAlchOnly", "true");
		Squire.start(world, "StunAlchTeleport");
		ticks(1);
		assertEquals(List.of("HIGH_LEVEL_ALCHEMY", "CAMELOT_TELEPORT"), world.actions("cast").stream().map(World.Action::target).toList());
	}
}
