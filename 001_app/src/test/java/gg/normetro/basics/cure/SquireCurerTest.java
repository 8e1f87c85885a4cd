/*
 * Checks that SquireCurer drinks the carried antipoison once the world reports poison, and does
 * nothing while it does not.
 */
package gg.normetro.basics.cure;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireCurerTest
{
	@Test
	void usesTheCureOnlyWhilePoisoned() throws Exception
	{
		World world = world();
		world.inventory.add(item(2446, "Antipoison(4)", "Drink"));
		Squire.start(world, "SquireCurer");
		ticks(1);
		assertTrue(world.actions.isEmpty());

		// Setting the poisoned flag leads to exactly one interaction, on the antipoison.
		world.poisoned = true;
		ticks(1);
		assertEquals(1, world.actions("interact").size());
		assertEquals("Antipoison(4)", world.actions.get(0).target());
	}
}
