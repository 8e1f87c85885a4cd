package gg.normetro.basics.favor;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import stub.World;

class SandWormsTest
{
	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	@Test
	void buysBucketsEmptiesSandAndDigsWithABucket() throws Exception
	{
		// The trader's and the mound's names are hidden (null): with no such NPC the digger walks to the trader's spot.
		World world = world();
		world.inventory.add(item(1783, "Bucket of sand"));
		world.inventory.add(item(13430, "Sandworms"));
		world.shopOpen = true;
		world.shop.add(item(1925, "Bucket"));
		world.shop.get(0).quantity = 100;
		Squire.start(world, "SandWorms");
		ticks(1);
		assertEquals(List.of("1 interact Bucket of sand ", "1 buy Bucket 50", "1 walk WorldPoint(x=1839, y=3785, plane=0) "), log(world));

		GameObject mound = new GameObject();
		mound.position = new WorldPoint(3202, 3200, 0);
		world.objects.add(mound);
		world.shopOpen = false;
		world.inventory.remove(0);
		ticks(1);
		assertEquals("2 interact null ", log(world).get(3));
	}
}
