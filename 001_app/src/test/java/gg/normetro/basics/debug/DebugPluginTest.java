package gg.normetro.basics.debug;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import org.junit.jupiter.api.Test;
import stub.World;

class DebugPluginTest
{
	@Test
	void startsTicksAndStops() throws Exception
	{
		World world = world();
		DebugPlugin plugin = (DebugPlugin) Squire.start(world, "DebugPlugin").get(0);
		assertTrue(plugin.isRunning());
		ticks(2);
		Squire.stop();
		assertFalse(plugin.isRunning());
		assertTrue(world.actions.isEmpty());
	}
}
