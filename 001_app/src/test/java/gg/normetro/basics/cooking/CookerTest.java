/*
 * Tests the Cooker plugin's two halves: banking cooked food for raw food, and cooking at a range
 * through the production menu. log joins tick, action, target and argument, so a test can check
 * both what happened and when.
 */
package gg.normetro.basics.cooking;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.GameObject;
import org.junit.jupiter.api.Test;
import stub.World;

class CookerTest
{
	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	@Test
	void banksTheCookedFoodForRawFood() throws Exception
	{
		World world = world();
		world.npcs.add(npc(3194, "Banker", 3202, 3200));
		Squire.start(world, "Cooker");
		ticks(1);
		// On the first tick, the banker is the second recorded action.
		assertEquals("1 interact Banker null|null", log(world).get(1));

		for (int i = 0; i < 28; i++)
		{
			world.inventory.add(item(333, "Trout"));
		}
		world.bank.add(item(335, "Raw trout"));
		world.bank.get(0).quantity = 28;
		world.bankOpen = true;
		ticks(3);
		// With 28 trout held and 28 raw trout banked, the open bank is handled over three ticks:
		// deposit on tick 2, withdraw on tick 3, close on tick 4.
		assertEquals(List.of("2 deposit inventory all", "3 withdraw Raw trout all", "4 close Bank "), log(world).subList(2, 5));
	}

	@Test
	void cooksThroughTheProductionMenuOnceIdle() throws Exception
	{
		// The range is found by a hidden action that the code makes "": a range with other actions is not clicked.
		World world = world();
		world.inventory.add(item(335, "Raw trout"));
		GameObject range = new GameObject();
		range.name = "Range";
		range.actions = new String[]{"Cook"};
		world.objects.add(range);
		world.productionOpen = true;
		Squire.start(world, "Cooker");
		ticks(5);
		// The menu is answered on tick 4 after the start at tick 0, the wait the test name calls
		// idle.
		assertEquals(List.of("0 helper  true", "4 choose Production previous"), log(world));
	}
}
