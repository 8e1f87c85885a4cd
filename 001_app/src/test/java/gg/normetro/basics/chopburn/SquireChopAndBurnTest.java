package gg.normetro.basics.chopburn;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireChopAndBurnTest
{
	private static World woods(int logs)
	{
		World world = world();
		world.inventory.add(item(590, "Tinderbox"));
		for (int i = 0; i < logs; i++)
		{
			world.inventory.add(item(1511, "Logs"));
		}
		GameObject tree = new GameObject();
		tree.name = "Tree";
		tree.position = new WorldPoint(3203, 3206, 0);
		world.objects.add(tree);
		return world;
	}

	@Test
	void chopsTheNearestTreeUntilFull() throws Exception
	{
		// The chop action is a hidden string that the code makes null.
		World world = woods(10);
		Squire.start(world, "SquireChopAndBurn");
		ticks(5);
		assertEquals(1, world.actions.size());
		assertEquals("Tree", world.actions.get(0).target());

		while (world.inventory.size() < 28)
		{
			world.inventory.add(item(1511, "Logs"));
		}
		ticks(6);
		assertEquals("walk", world.actions.get(1).action());
	}

	@Test
	void laysALineOfFiresFromItsEastEnd() throws Exception
	{
		// South of the player the rows are walled in, so the player's own row is the longest line and it stands
		// on its east end. The tinderbox is found by a hidden name that the code makes null: the log is used on nothing.
		World world = woods(27);
		for (int y = 3195; y < 3200; y++)
		{
			world.obstacles.add(new WorldPoint(3199, y, 0));
			world.obstacles.add(new WorldPoint(3201, y, 0));
		}
		Squire.start(world, "SquireChopAndBurn");
		ticks(4);
		assertEquals(1, world.actions.size());
		assertEquals("useOn", world.actions.get(0).action());
		assertEquals("Logs", world.actions.get(0).target());
		assertEquals("null", world.actions.get(0).argument());
	}

	@Test
	void walksToTheLineAndGoesBackToChoppingWithoutLogs() throws Exception
	{
		World world = woods(27);
		Squire.start(world, "SquireChopAndBurn");
		ticks(2);
		assertEquals("walk", world.actions.get(0).action());
		assertEquals(new WorldPoint(3200, 3197, 0).toString(), world.actions.get(0).target());

		world.inventory.removeIf(i -> i.getId() == 1511);
		ticks(3);
		assertEquals("interact", world.actions.get(1).action());
		assertEquals("Tree", world.actions.get(1).target());
	}
}
