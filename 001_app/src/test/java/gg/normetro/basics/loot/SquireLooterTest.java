package gg.normetro.basics.loot;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.loottracker.LootReceived;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class SquireLooterTest
{
	private static final WorldPoint DROP = new WorldPoint(3203, 3200, 0);

	/** A drop of the item on the ground at DROP, as the loot tracker reports it. */
	private static LootReceived drop(World world, int id, String name)
	{
		TileItem ground = new TileItem();
		ground.id = id;
		ground.name = name;
		ground.position = DROP;
		world.groundItems.add(ground);
		ItemStack stack = new ItemStack();
		stack.id = id;
		stack.location = LocalPoint.fromWorld(Host.get(Client.class), DROP);
		LootReceived event = new LootReceived();
		event.items.add(stack);
		return event;
	}

	private static List<String> interactions(World world)
	{
		return world.actions("interact").stream().map(a -> a.target() + ":" + a.argument()).toList();
	}

	@Test
	void takesTheDroppedValuables() throws Exception
	{
		World world = world();
		Squire.start(world, "SquireLooter");
		Squire.tick(drop(world, 1163, "Rune full helm"));
		assertEquals(List.of("Rune full helm:"), interactions(world));
	}

	@Test
	void takesTheDroppedHerbsWithTheHerbAction() throws Exception
	{
		// The herb task's take action is hidden and computes null; the valuables task's would be "".
		World world = world();
		Squire.start(world, "SquireLooter");
		Squire.tick(drop(world, 207, "Grimy ranarr weed"));
		assertEquals(List.of("Grimy ranarr weed:null"), interactions(world));
	}

	@Test
	void takesTheDroppedHeads() throws Exception
	{
		World world = world();
		Squire.start(world, "SquireLooter");
		Squire.tick(drop(world, 13448, "Ensouled goblin head"));
		assertEquals(List.of("Ensouled goblin head:"), interactions(world));
	}

	@Test
	void soulBearerStopsOnItsHiddenItemName() throws Exception
	{
		// SoulBearer.java:58 looks for an item whose name contains a hidden string, which computes null: it throws.
		World world = world();
		world.config.put("looter.useSoulBearer", "true");
		world.inventory.add(item(19634, "Soul bearer"));
		Squire.start(world, "SquireLooter");
		ticks(2);
		assertTrue(world.actions("interact").isEmpty());
	}

	@Test
	void walksBackToTheTileItStoodOnWhenTheLootCame() throws Exception
	{
		World world = world();
		world.config.put("looter.safespot", "true");
		Squire.start(world, "SquireLooter");
		Squire.tick(new LootReceived());
		ticks(1);
		assertTrue(world.actions("walk").isEmpty());
		Squire.tick(new Squire.PlayerMoved(DROP));
		assertEquals(List.of("3 walk WorldPoint(x=3200, y=3200, plane=0) "), world.actions("walk").stream().map(Object::toString).toList());
	}

	@Test
	void alchStopsOnItsHiddenSeparator() throws Exception
	{
		// AlchLootTask.java:66 splits the listed ids on a hidden separator, which computes null: it throws.
		World world = world();
		world.config.put("looter.alch", "1163");
		world.inventory.add(item(1163, "Rune full helm"));
		Squire.start(world, "SquireLooter");
		ticks(2);
		assertTrue(world.actions("cast").isEmpty());
	}

	@Test
	void bonesStopOnTheirHiddenItemName() throws Exception
	{
		// BuyBonesTask.java:49 looks for an item whose name contains a hidden string, which computes null: it throws.
		World world = world();
		world.config.put("looter.buryBones", "true");
		world.inventory.add(item(526, "Bones"));
		Squire.start(world, "SquireLooter");
		ticks(2);
		assertTrue(world.actions("interact").isEmpty());
	}
}
