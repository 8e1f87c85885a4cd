/*
 * Tests ConstructionHelper, which removes and builds furniture by the object ids and build key set
 * in config, and reuses the plank and object builders from MahoganyTablesTest. Each test adds one
 * object, ticks and reads the recorded actions. Between ticks it adds a dialog or a build menu to
 * drive the next step.
 */
package gg.normetro.basics.construction;

import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.construction.MahoganyTablesTest.object;
import static gg.normetro.basics.construction.MahoganyTablesTest.withPlanks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;
import stub.World;

class ConstructionHelperTest
{
	/**
	 * Sets the remove id to 13298, the build id to 15298 and the build key to "6" on a world with
	 * the given number of planks.
	 */
	private static World helper(int planks)
	{
		World world = withPlanks(planks);
		world.config.put("constructionhelper.removeObjectID", "13298");
		world.config.put("constructionhelper.buildObjectID", "15298");
		world.config.put("constructionhelper.buildOption", "6");
		return world;
	}

	@Test
	void removesTheConfiguredObjectAndConfirms() throws Exception
	{
		World world = helper(10);
		world.objects.add(object(13298, "Mahogany table"));
		Squire.start(world, "ConstructionHelper");
		ticks(1);
		assertEquals("Mahogany table", world.actions.get(0).target());

		// Offering a "Yes" option answers the removal prompt on the next tick.
		world.dialogOptions.add("Yes");
		ticks(1);
		assertEquals("choose", world.actions.get(1).action());
		assertEquals("Yes", world.actions.get(1).argument());
	}

	@Test
	void buildsTheConfiguredObjectWithTheBuildKey() throws Exception
	{
		World world = helper(10);
		world.objects.add(object(15298, "Table space"));
		Squire.start(world, "ConstructionHelper");
		ticks(1);
		assertEquals("Table space", world.actions.get(0).target());

		Widget menu = new Widget();
		// Registering a widget at group 458, child 1 opens the build menu, after which the key "6"
		// is typed.
		world.widgets.put(458 << 16 | 1, menu);
		ticks(1);
		assertEquals("type", world.actions.get(1).action());
		assertEquals("6", world.actions.get(1).argument());
	}

	@Test
	void fetchingPlanksStopsAtTheButlersHiddenName() throws Exception
	{
		// The butler is found by a hidden name fragment that the code makes null: the search throws, the bus logs it.
		World world = helper(1);
		world.npcs.add(npc(229, "Butler", 3202, 3200));
		world.objects.add(object(15298, "Table space"));
		Squire.start(world, "ConstructionHelper");
		ticks(2);
		assertTrue(world.actions.isEmpty());
	}
}
