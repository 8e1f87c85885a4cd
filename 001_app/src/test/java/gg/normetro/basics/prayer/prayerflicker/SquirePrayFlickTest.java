package gg.normetro.basics.prayer.prayerflicker;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.event.KeyEvent;
import java.util.List;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import org.junit.jupiter.api.Test;
import stub.World;

class SquirePrayFlickTest
{
	private static KeyEvent key(int code)
	{
		return new KeyEvent(new javax.swing.JPanel(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	private World flicker(boolean quickPrayer)
	{
		World world = world();
		world.boosted.put(Skill.PRAYER, 60);
		world.quickPrayer = quickPrayer;
		Widget orb = new Widget();
		orb.id = WidgetInfo.MINIMAP_QUICK_PRAYER_ORB.getId();
		orb.name = "Quick-prayers";
		orb.actions = new String[]{"Activate"};
		world.widgets.put(orb.id, orb);
		world.config.put("prayflicker.flickHotkey", String.valueOf(KeyEvent.VK_F1));
		return world;
	}

	private static List<Integer> orbClickTicks(World world)
	{
		return world.actions("interact").stream().map(World.Action::tick).toList();
	}

	@Test
	void theHotkeyTogglesFlicking() throws Exception
	{
		World world = flicker(false);
		SquirePrayFlick plugin = (SquirePrayFlick) Squire.start(world, "SquirePrayFlick").get(0);
		Squire.tick(key(KeyEvent.VK_F1));
		assertTrue(plugin.isEnabled());
		Squire.tick(key(KeyEvent.VK_F1));
		assertFalse(plugin.isEnabled());
		Squire.tick(key(KeyEvent.VK_F2));
		assertFalse(plugin.isEnabled());
	}

	@Test
	void flicksTheQuickPrayersOffAndOnEachTickOnceTheyAreOn() throws Exception
	{
		World world = flicker(false);
		Squire.start(world, "SquirePrayFlick");
		Squire.tick(key(KeyEvent.VK_F1));
		ticks(3);
		assertEquals(List.of(1, 3, 3, 4, 4), orbClickTicks(world));
		assertTrue(world.quickPrayer);
		assertEquals("helper", world.actions.get(0).action());
	}

	@Test
	void onlyInCombatTurnsTheQuickPrayersOffOutOfCombat() throws Exception
	{
		// Whether the player is in combat hangs on two hidden actions; with no one fighting it is out of combat.
		World world = flicker(true);
		world.config.put("prayflicker.flickInCombat", "true");
		world.config.put("prayflicker.keepPrayerOn", "true");
		Squire.start(world, "SquirePrayFlick");
		Squire.tick(key(KeyEvent.VK_F1));
		ticks(2);
		assertEquals(List.of(1), orbClickTicks(world));
		assertFalse(world.quickPrayer);
	}

	@Test
	void turnsTheQuickPrayersOffWhenFlickingIsOffUnlessKeptOn() throws Exception
	{
		World world = flicker(true);
		Squire.start(world, "SquirePrayFlick");
		ticks(1);
		assertFalse(world.quickPrayer);
		assertEquals(1, world.actions("toggle").size());

		World kept = flicker(true);
		kept.config.put("prayflicker.keepPrayerOn", "true");
		Squire.start(kept, "SquirePrayFlick");
		ticks(2);
		assertTrue(kept.quickPrayer);
		assertTrue(kept.actions("toggle").isEmpty());
	}
}
