package gg.normetro.basics.debug.typer;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireTyperTest
{
	@Test
	void typesTheMessageAndEnterThenWaitsTheDelay() throws Exception
	{
		World world = world();
		world.config.put("squiretyper.msg", "hello");
		world.config.put("squiretyper.tickDelay", "10");
		Squire.start(world, "SquireTyper");
		ticks(25);
		List<World.Action> typed = world.actions("type");
		assertEquals("hello", typed.get(0).argument());
		assertEquals("Enter", world.actions.get(1).argument());
		assertEquals(1, typed.get(0).tick());
		int gap = typed.get(1).tick() - typed.get(0).tick();
		assertTrue(gap >= 10 && gap <= 11, "gap " + gap);
	}

	@Test
	void typesNothingWithoutAMessage() throws Exception
	{
		World world = world();
		Squire.start(world, "SquireTyper");
		ticks(3);
		assertTrue(world.actions.isEmpty());
	}
}
