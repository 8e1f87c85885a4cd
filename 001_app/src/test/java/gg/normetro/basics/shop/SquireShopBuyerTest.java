/*
 * Runs SquireShopBuyer against a world that lists two members worlds, 302 and 303, and a shop that
 * sells Jugs, then checks the logged actions. shop() sets the item to buy, a minimum stock of 100
 * and the id of the shop object to open. The tests cover buying in 50s, leaving and hopping when
 * stock is low, walking back to the shop object, a pack step that stops everything, and stopping
 * on a chat message.
 */
package gg.normetro.basics.shop;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.SquirePlugin;
import java.lang.reflect.Field;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.WorldType;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireShopBuyerTest
{
	private static World shop(int stock)
	{
		World world = world();
		for (int id = 302; id <= 303; id++)
		{
			net.runelite.api.World w = new net.runelite.api.World();
			w.setId(id);
			w.getTypes().add(WorldType.MEMBERS);
			world.worlds.add(w);
		}
		// The current world is 302, so a hop can only go to 303.
		world.world = 302;
		world.shop.add(item(1935, "Jug"));
		// This is the stock level the buyer compares with itemMinStock, which is 100.
		world.shop.get(0).quantity = stock;
		world.config.put("squireshop.buyItemId", "1935");
		world.config.put("squireshop.itemMinStock", "100");
		world.config.put("squireshop.shopperId", "2813");
		return world;
	}

	@Test
	void buysWhileTheStockAllows() throws Exception
	{
		World world = shop(250);
		world.shopOpen = true;
		Squire.start(world, "SquireShopBuyer");
		ticks(1);
		assertEquals(List.of("1 buy Jug 50", "1 buy Jug 50", "1 buy Jug 50"), world.actions.stream().map(Object::toString).toList());
	}

	@Test
	void leavesTheShopAndHopsWhenTheStockIsLow() throws Exception
	{
		World world = shop(50);
		world.shopOpen = true;
		Squire.start(world, "SquireShopBuyer");
		ticks(3);
		// At stock 50 the plugin sends key code 27 at tick 2 to leave, then hops to 303 at tick 3.
		// The double space marks an empty target.
		assertEquals(List.of("2 key  27", "3 hop  303"), world.actions.stream().map(Object::toString).toList());
	}

	@Test
	void walksBackToTheAnchorThenOpensTheShop() throws Exception
	{
		World world = shop(250);
		GameObject stall = new GameObject();
		stall.id = 2813;
		stall.name = "Stall";
		stall.position = new WorldPoint(3201, 3200, 0);
		world.objects.add(stall);
		Squire.start(world, "SquireShopBuyer");
		// Starting 20 tiles east of the stall, the player walks at tick 1 to 3200,3200, the tile
		// next to the stall at 3201.
		world.local.position = new WorldPoint(3220, 3200, 0);
		ticks(1);
		// Once the player is on that tile, tick 2 interacts with the stall.
		world.local.position = new WorldPoint(3200, 3200, 0);
		ticks(1);
		// the shop actions are hidden strings that the code makes null
		assertEquals(List.of("1 walk WorldPoint(x=3200, y=3200, plane=0) ", "2 interact Stall null|null"),
			world.actions.stream().map(Object::toString).toList());
	}

	@Test
	void packsAndBankingStopAtTheHiddenPackName() throws Exception
	{
		// OpenPackTask runs first and matches item names against a hidden string that the code makes null:
		// with anything in the inventory it throws, so no pack is opened and nothing is banked.
		World world = shop(250);
		for (int i = 0; i < 28; i++)
		{
			world.inventory.add(item(1935, "Jug", "Open"));
		}
		Squire.start(world, "SquireShopBuyer");
		ticks(2);
		// Over two ticks nothing at all is logged, not even a deposit, despite 28 openable Jugs.
		assertTrue(world.actions.isEmpty());
	}

	@Test
	void stopsOnTheStopChatMessage() throws Exception
	{
		World world = shop(250);
		SquirePlugin plugin = (SquirePlugin) Squire.start(world, "SquireShopBuyer").get(0);
		// Reading the private stop text by reflection lets the test send exactly what the plugin
		// waits for, behind a "> " prefix.
		Field stop = SquireShopBuyer.class.getDeclaredField("STOP_MESSAGE");
		stop.setAccessible(true);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "> " + stop.get(null)));
		// The chat message alone stops the plugin, and no tick is needed.
		assertFalse(plugin.isRunning());
	}
}
