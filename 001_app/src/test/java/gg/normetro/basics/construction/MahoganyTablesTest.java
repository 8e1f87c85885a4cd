/*
 * Tests MahoganyTables, which builds a table on its space, removes it again and fetches more
 * planks from a servant. withPlanks and object are package-visible so that ConstructionHelperTest
 * can build the same worlds.
 */
package gg.normetro.basics.construction;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import stub.World;

class MahoganyTablesTest
{
	/**
	 * Fills the inventory with the given number of mahogany planks.
	 */
	static World withPlanks(int count)
	{
		World world = world();
		for (int i = 0; i < count; i++)
		{
			world.inventory.add(item(8782, "Mahogany plank"));
		}
		return world;
	}

	/**
	 * Builds an object with the given id and name one tile north-east of the start tile.
	 */
	static GameObject object(int id, String name)
	{
		GameObject object = new GameObject();
		object.id = id;
		object.name = name;
		object.position = new WorldPoint(3201, 3201, 0);
		return object;
	}

	@Test
	void buildsOnTheSpaceThenRemovesTheTable() throws Exception
	{
		World world = withPlanks(10);
		world.objects.add(object(15298, "Table space"));
		Squire.start(world, "MahoganyTables");
		ticks(1);
		assertEquals("Table space", world.actions.get(0).target());
		// The build interaction and the key "6" both come from the first tick.
		assertEquals("6", world.actions.get(1).argument());

		// Swapping the space for the built table makes the next tick remove it.
		world.objects.set(0, object(13298, "Mahogany table"));
		ticks(1);
		assertEquals("interact", world.actions.get(2).action());
		assertEquals("Mahogany table", world.actions.get(2).target());
	}

	@Test
	void fetchesPlanksFromTheServant() throws Exception
	{
		World world = withPlanks(0);
		world.npcs.add(npc(229, "Servant", 3202, 3200));
		// A pending continue is clicked first, and the servant is spoken to on the following tick.
		world.dialogContinue = true;
		Squire.start(world, "MahoganyTables");
		ticks(2);
		assertEquals("continue", world.actions.get(0).action());
		assertEquals("Servant", world.actions.get(1).target());

		World full = withPlanks(18);
		full.npcs.add(npc(229, "Servant", 3202, 3200));
		// With 18 planks carried, the first dialog option is chosen on the first tick.
		full.dialogOptions.add("First");
		Squire.start(full, "MahoganyTables");
		ticks(1);
		assertEquals("First", full.actions.get(0).argument());
	}
}
