package gg.normetro.basics.membership;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireMembershipBuyerTest
{
	@Test
	void buysABondOnTheExchange() throws Exception
	{
		World world = world();
		world.itemNames.put(13190, "Old school bond");
		world.inventory.add(item(995, "Coins"));
		world.inventory.get(0).quantity = 10_000_000;
		Squire.start(world, "SquireMembershipBuyer");
		ticks(2);
		assertEquals("open", world.actions.get(0).action());
		assertEquals("Old school bond", world.actions("buy").get(0).target());
		assertEquals("1 at 10000000", world.actions("buy").get(0).argument());
	}

	@Test
	void placesNoSecondOfferWhileTheFirstIsUnfilledOrItsBondIsHeld() throws Exception
	{
		World world = world();
		world.inventory.add(item(995, "Coins"));
		world.inventory.get(0).quantity = 20_000_000;
		Squire.start(world, "SquireMembershipBuyer");
		ticks(5);
		assertEquals(1, world.actions("buy").size());
		world.geCollect = true;
		ticks(1);
		assertEquals("collect", world.actions.get(world.actions.size() - 1).action());
		world.inventory.add(item(13190, "Old school bond"));
		ticks(3);
		assertEquals(1, world.actions("buy").size());
	}

	@Test
	void redeemsTheBondThroughItsConfirmWidgets() throws Exception
	{
		World world = world();
		world.inventory.add(item(13192, "Old school bond (untradeable)", "Redeem"));
		widget(world, 861 << 16 | 1);
		widget(world, 861 << 16 | 5);
		widget(world, 861 << 16 | 17).name = "Confirm";
		widget(world, 289 << 16 | 8).name = "Yes";
		Squire.start(world, "SquireMembershipBuyer");
		ticks(1);
		assertEquals("Confirm", world.actions("interact").get(0).target());
		assertEquals("Yes", world.actions("interact").get(1).target());
	}

	private static Widget widget(World world, int id)
	{
		Widget widget = new Widget();
		widget.id = id;
		world.widgets.put(id, widget);
		return widget;
	}
}
