package gg.normetro.basics.magic.teleporter;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.Skill;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireTeleporterTest
{
	@Test
	void progressiveCastsTheHighestUsableTeleport() throws Exception
	{
		World world = world();
		world.levels.put(Skill.MAGIC, 40);
		Squire.start(world, "SquireTeleporter");
		ticks(1);
		world.local.animation = 714;
		ticks(1);
		assertEquals(1, world.actions("cast").size(), "no cast while teleporting");
		assertEquals("FALADOR_TELEPORT", world.actions("cast").get(0).target());
	}

	@Test
	void castsTheChosenTeleportOnlyWhenUsable() throws Exception
	{
		World world = world();
		world.levels.put(Skill.MAGIC, 40);
		world.config.put("teleporter.teleport", "LUMBRIDGE");
		Squire.start(world, "SquireTeleporter");
		ticks(1);
		assertEquals("LUMBRIDGE_TELEPORT", world.actions("cast").get(0).target());

		world.config.put("teleporter.teleport", "CAMELOT");
		world.actions.clear();
		ticks(1);
		assertTrue(world.actions.isEmpty());
	}
}
