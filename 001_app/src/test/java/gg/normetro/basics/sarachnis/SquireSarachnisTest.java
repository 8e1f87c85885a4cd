package gg.normetro.basics.sarachnis;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import java.util.Set;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireSarachnisTest
{
	/** In the boss area, next to Sarachnis, a whip worn, the prayer book's widgets shown. */
	private static World lair()
	{
		World world = world();
		world.local.position = new WorldPoint(1840, 9900, 0);
		world.npcs.add(npc(8713, "Sarachnis", 1841, 9900));
		world.levels.put(Skill.HITPOINTS, 99);
		world.levels.put(Skill.PRAYER, 70);
		Item whip = item(4151, "Abyssal whip");
		whip.slot = 3;
		world.equipment.add(whip);
		for (Prayer prayer : Prayer.values())
		{
			Widget widget = new Widget();
			widget.id = prayer.getWidgetInfo().getId();
			widget.name = prayer.name();
			widget.actions = new String[]{"Activate"};
			world.widgets.put(widget.id, widget);
		}
		return world;
	}

	private static List<String> targets(World world, String action)
	{
		return world.actions(action).stream().map(World.Action::target).toList();
	}

	@Test
	void flicksMeleeProtectionWithBothMeleeOffencePrayers() throws Exception
	{
		World world = lair();
		Squire.start(world, "SquireSarachnis");
		ticks(1);
		assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES), world.prayers);
		world.actions.clear();
		ticks(2);
		assertEquals(6, world.actions("interact").stream().filter(a -> a.tick() == 3 && !a.target().equals("Sarachnis")).count());
		assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES), world.prayers);
	}

	@Test
	void attacksThenSwitchesToTheSpecWeaponInCombat() throws Exception
	{
		World world = lair();
		world.inventory.add(item(1215, "Dragon dagger", "Wield"));
		Squire.start(world, "SquireSarachnis");
		ticks(1);
		// The attack action is a hidden string: the code computes null.
		assertTrue(world.actions("interact").stream().anyMatch(a -> a.target().equals("Sarachnis") && a.argument().equals("null")));
		world.local.target = "Sarachnis";
		ticks(1);
		// The wield action is a hidden string that the code makes "".
		assertEquals(List.of("Dragon dagger"), targets(world, "interact").stream().filter(t -> t.startsWith("Dragon")).toList());
	}

	@Test
	void eatingStopsOnTheHiddenFoodAction() throws Exception
	{
		// The food action is a hidden string (null here): the lookup throws on the first item with actions.
		World world = lair();
		world.boosted.put(Skill.HITPOINTS, 50);
		world.inventory.add(item(385, "Shark", "Eat"));
		Squire.start(world, "SquireSarachnis");
		ticks(1);
		assertTrue(targets(world, "interact").stream().noneMatch(t -> t.equals("Shark")));
	}

	@Test
	void drinksBelowTheRestoreLevel() throws Exception
	{
		// The potion names are hidden strings; the first is "", which every name starts with.
		World world = lair();
		world.boosted.put(Skill.PRAYER, 40);
		world.config.put("sarachnis.restorePrayerLevel", "60");
		world.inventory.add(item(2434, "Prayer potion(4)", "Drink"));
		Squire.start(world, "SquireSarachnis");
		ticks(3);
		assertEquals(List.of(1), world.actions("interact").stream().filter(a -> a.target().startsWith("Prayer potion")).map(World.Action::tick).toList());
	}

	@Test
	void teleportsOutAtLowHealthWithNoFood() throws Exception
	{
		// The spell's name is a hidden string that the code makes "": the first spell the player can cast.
		World world = lair();
		world.boosted.put(Skill.HITPOINTS, 20);
		world.levels.put(Skill.MAGIC, 99);
		Squire.start(world, "SquireSarachnis");
		ticks(1);
		assertEquals(List.of("CONFUSE"), targets(world, "cast"));
		assertTrue(world.actions("interact").isEmpty(), "teleporting blocks the other tasks");
	}
}
