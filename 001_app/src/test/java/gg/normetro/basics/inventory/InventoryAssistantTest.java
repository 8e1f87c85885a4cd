package gg.normetro.basics.inventory;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import org.junit.jupiter.api.Test;
import stub.World;

/** The id list is split on a hidden separator that is blank here, so each digit is one id: the lists hold one-digit ids. */
class InventoryAssistantTest
{
	private static World planks(int planks)
	{
		World world = world();
		world.config.put("inventoryassistant.itemsToDrop", "7");
		world.config.put("inventoryassistant.amountToDrop", "10");
		for (int i = 0; i < planks; i++)
		{
			world.inventory.add(item(7, "Plank", "Drop"));
		}
		world.inventory.add(item(1511, "Logs", "Drop"));
		return world;
	}

	@Test
	void dropsTheListedItemsNineATickUntilNoneAreLeft() throws Exception
	{
		World world = planks(12);
		InventoryAssistant assistant = (InventoryAssistant) Squire.start(world, "InventoryAssistant").get(0);
		ticks(1);
		assertEquals(9, world.actions("interact").size());
		ticks(1);
		assertEquals(12, world.actions("interact").size());
		assertTrue(world.actions("interact").stream().allMatch(a -> a.target().equals("Plank")));
		world.inventory.removeIf(i -> i.getId() == 7);
		ticks(1);
		assertFalse(assistant.isDropping());
	}

	@Test
	void startsWhenTheInventoryIsFullEvenBelowTheAmount() throws Exception
	{
		World world = planks(3);
		Squire.start(world, "InventoryAssistant");
		ticks(1);
		assertTrue(world.actions("interact").isEmpty());
		for (int i = world.inventory.size(); i < 28; i++)
		{
			world.inventory.add(item(1511, "Logs", "Drop"));
		}
		ticks(1);
		assertEquals(3, world.actions("interact").size());
	}
}
