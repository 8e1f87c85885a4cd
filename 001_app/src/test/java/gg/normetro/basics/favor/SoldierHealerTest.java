package gg.normetro.basics.favor;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import stub.World;

class SoldierHealerTest
{
	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	@Test
	void takesSuppliesThenHealsOnlyTheWoundedSoldier() throws Exception
	{
		// The supply crate's name and action are hidden (null); the item's name is hidden too, and the code makes it "".
		World world = world();
		GameObject crate = new GameObject();
		crate.position = new WorldPoint(3202, 3200, 0);
		world.objects.add(crate);
		NPC standing = npc(1, "Soldier", 3201, 3200);
		NPC wounded = npc(2, "Wounded soldier", 3204, 3200);
		wounded.poseAnimation = 6282;
		world.npcs.addAll(List.of(standing, wounded));
		Squire.start(world, "SoldierHealer");
		ticks(1);
		world.inventory.add(item(13222, ""));
		ticks(1);
		assertEquals(List.of("1 interact null null", "2 useOn  Wounded soldier"), log(world));
	}
}
