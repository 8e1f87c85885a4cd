package gg.normetro.basics.muling.exchange;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.SquirePlugin;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireExchangeDumperTest
{
	@Test
	void startsAndStopsDoingNothing() throws Exception
	{
		World world = world();
		SquirePlugin plugin = (SquirePlugin) Squire.start(world, "SquireExchangeDumper").get(0);
		ticks(2);
		assertTrue(plugin.isRunning());
		Squire.stop();
		assertFalse(plugin.isRunning());
		assertTrue(world.actions.isEmpty());
	}
}
