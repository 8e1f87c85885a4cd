/*
 * Tests GlassMaker's bank trip for sand and soda ash, and its use of the furnace once both are
 * held. Tests tick the plugin and count the recorded actions.
 */
package gg.normetro.basics.crafting;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import stub.World;

class GlassMakerTest
{
	@Test
	void banksForFourteenOfEachIngredient() throws Exception
	{
		// The bank NPC is found by a hidden name: an NPC under another name is not used.
		World world = world();
		world.npcs.add(npc(1, "Clerk", 3202, 3200));
		Squire.start(world, "GlassMaker");
		ticks(1);
		assertTrue(world.actions.isEmpty());

		world.bankOpen = true;
		world.bank.add(item(1783, "Bucket of sand"));
		world.bank.add(item(1781, "Soda ash"));
		// 28 of each is banked, and the second withdrawal carries "14", half of a 28-slot
		// inventory for each ingredient.
		world.bank.forEach(i -> i.quantity = 28);
		ticks(3);
		// Over three ticks with the bank open, just the two withdrawals are recorded.
		assertEquals(2, world.actions.size());
		assertEquals("Bucket of sand", world.actions.get(0).target());
		assertEquals("Soda ash", world.actions.get(1).target());
		assertEquals("14", world.actions.get(1).argument());
	}

	@Test
	void makesMoltenGlassAtTheFurnaceOnceIdle() throws Exception
	{
		World world = world();
		// Fourteen of each fills the 28 inventory places.
		for (int i = 0; i < 14; i++)
		{
			world.inventory.add(item(1783, "Bucket of sand"));
			world.inventory.add(item(1781, "Soda ash"));
		}
		GameObject furnace = new GameObject();
		furnace.id = 29662;
		furnace.name = "Furnace";
		furnace.position = new WorldPoint(3203, 3200, 0);
		world.objects.add(furnace);
		Squire.start(world, "GlassMaker");
		// Four ticks yield a single furnace click; opening the production menu then gives a choose
		// on the next tick.
		ticks(4);
		assertEquals(1, world.actions.size());
		assertEquals("Furnace", world.actions.get(0).target());

		world.productionOpen = true;
		ticks(1);
		assertEquals("choose", world.actions.get(1).action());
	}
}
