/*
 * Starting the SquireCoxHelper plugin sets it running, two ticks in an empty world record no
 * actions, and Squire.stop sets it back to not running.
 */
package gg.normetro.basics.cox;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireCoxHelperTest
{
	@Test
	void startsTicksAndStops() throws Exception
	{
		World world = world();
		SquireCoxHelper plugin = (SquireCoxHelper) Squire.start(world, "SquireCoxHelper").get(0);
		assertTrue(plugin.isRunning());
		ticks(2);
		Squire.stop();
		assertFalse(plugin.isRunning());
		assertTrue(world.actions.isEmpty());
	}
}
