package gg.normetro.basics.muling.trader;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import java.util.List;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireTraderTest
{
	@Test
	void offersEveryTradeableItemThenAcceptsBothScreens() throws Exception
	{
		World world = world();
		world.tradeOpen = true;
		world.inventory.add(item(385, "Shark"));
		world.inventory.add(item(1, "Toolkit"));
		world.inventory.get(1).tradable = false;
		Squire.start(world, "SquireTrader");
		ticks(2);
		world.tradeSecondScreen = true;
		ticks(1);
		assertEquals(List.of("1 offer Shark 1", "2 accept Trade first", "3 accept Trade second"),
			world.actions.stream().map(Object::toString).toList());
	}
}
