package gg.normetro.basics.magic.grab;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.client.Squire;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireTelegrabTest
{
	@Test
	void grabsTheTargetItemWhileTheInventoryHasRoom() throws Exception
	{
		World world = world();
		world.config.put("telegrab.target", "1234");
		TileItem target = new TileItem();
		target.id = 1234;
		target.name = "Target";
		target.position = new WorldPoint(3205, 3203, 0);
		world.groundItems.add(target);
		Widget spell = new Widget();
		spell.id = WidgetInfo.SPELL_TELEKINETIC_GRAB.getId();
		world.widgets.put(spell.id, spell);
		Squire.start(world, "SquireTelegrab");
		ticks(5);
		assertEquals(1, world.actions("interact").size(), "one grab, then it waits 4 ticks");
		assertEquals("1234,17,53,51", world.actions("interact").get(0).argument());
		assertEquals(String.valueOf(spell.id), world.actions("setSelectedSpellWidget").get(0).argument());

		for (int i = 0; i < 28; i++)
		{
			world.inventory.add(item(995, "Coins"));
		}
		ticks(5);
		assertEquals(1, world.actions("interact").size(), "full inventory: no grab");
	}
}
