package gg.normetro.basics.dagannothkings;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.basics.dagannothkings.task.FlickTask;
import gg.normetro.client.Squire;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.loottracker.LootReceived;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireDagannothKingsTest
{
	/** The tasks act only near NPC 8713 inside (1830, 9889, 24, 23, 0); the world meets that. */
	private static World lair()
	{
		World world = world();
		world.local.position = new WorldPoint(1840, 9900, 0);
		world.npcs.add(npc(8713, "Sarachnis", 1845, 9900));
		world.levels.put(Skill.HITPOINTS, 99);
		world.levels.put(Skill.PRAYER, 70);
		world.inventory.add(item(2434, "Prayer potion(4)", "Drink"));
		world.inventory.add(item(385, "Shark", "Eat"));
		return world;
	}

	private static List<String> interactions(World world, String target)
	{
		return world.actions("interact").stream().filter(a -> a.target().equals(target)).map(World.Action::argument).toList();
	}

	@Test
	void flicksTheProtectionPrayerOfAKingsAttack() throws Exception
	{
		World world = lair();
		Widget magic = new Widget();
		magic.id = Prayer.PROTECT_FROM_MAGIC.getWidgetInfo().getId();
		magic.name = "Protect from Magic";
		world.widgets.put(magic.id, magic);
		Squire.start(world, "SquireDagannothKings");
		NPC prime = npc(2266, "Dagannoth Prime", 1846, 9905);
		prime.animation = 2854;
		Squire.tick(new AnimationChanged(prime));
		ticks(2);
		assertTrue(world.prayers.isEmpty());
		ticks(1);
		assertEquals(List.of(4), world.actions("interact").stream().filter(a -> a.target().equals("Protect from Magic")).map(World.Action::tick).toList());
		assertEquals(Set.of(Prayer.PROTECT_FROM_MAGIC), world.prayers);
	}

	@Test
	void theFlickTaskReadsTheKingManagerOnTheEventBus() throws Exception
	{
		SquireDagannothKings plugin = (SquireDagannothKings) Squire.start(lair(), "SquireDagannothKings").get(0);
		Object flick = plugin.getManager().getTasks().stream().filter(t -> t instanceof FlickTask).findFirst().orElseThrow();
		Field registered = SquireDagannothKings.class.getDeclaredField("dagannothKingManager");
		Field read = FlickTask.class.getDeclaredField("manager");
		registered.setAccessible(true);
		read.setAccessible(true);
		assertSame(registered.get(plugin), read.get(flick));
	}

	@Test
	void eatingFindsNoFoodByTheHiddenAction() throws Exception
	{
		// The food action is a hidden string that the code makes "": no item carries it.
		World world = lair();
		world.boosted.put(Skill.HITPOINTS, 50);
		Squire.start(world, "SquireDagannothKings");
		ticks(1);
		assertTrue(interactions(world, "Shark").isEmpty());
	}

	@Test
	void drinksBelowTheRestoreLevel() throws Exception
	{
		// The potion names and the drink action are hidden strings that the code makes "": the first item is drunk.
		World world = lair();
		world.boosted.put(Skill.PRAYER, 40);
		world.config.put("dagannothkings.restorePrayerLevel", "60");
		Squire.start(world, "SquireDagannothKings");
		ticks(4);
		assertEquals(List.of(""), interactions(world, "Prayer potion(4)"));
	}

	@Test
	void teleportsOutAtLowHealth() throws Exception
	{
		// The food action ("") matches no item, so the shark does not count; the spell name ("") takes the first castable.
		World world = lair();
		world.boosted.put(Skill.HITPOINTS, 20);
		world.levels.put(Skill.MAGIC, 99);
		Squire.start(world, "SquireDagannothKings");
		ticks(1);
		assertEquals(List.of("CONFUSE"), world.actions("cast").stream().map(World.Action::target).toList());
	}

	@Test
	void attacksTheNpcUnlessItIsTheTarget() throws Exception
	{
		// The attack action is a hidden string: the code computes null.
		World world = lair();
		Squire.start(world, "SquireDagannothKings");
		ticks(1);
		assertEquals(List.of("null"), interactions(world, "Sarachnis"));
		world.local.target = "Sarachnis";
		ticks(1);
		assertEquals(1, interactions(world, "Sarachnis").size());
	}

	@Test
	void lootStopsOnTheHiddenExcludedName() throws Exception
	{
		// A drop is filed unless its name contains a hidden string, which is null here: the check throws, nothing is filed.
		World world = lair();
		world.itemNames.put(6731, "Seers ring");
		TileItem ring = new TileItem();
		ring.id = 6731;
		ring.name = "Seers ring";
		ring.position = new WorldPoint(1841, 9900, 0);
		world.groundItems.add(ring);
		SquireDagannothKings plugin = (SquireDagannothKings) Squire.start(world, "SquireDagannothKings").get(0);
		LootReceived loot = new LootReceived();
		ItemStack stack = new ItemStack();
		stack.id = 6731;
		stack.location = LocalPoint.fromWorld(null, ring.position);
		loot.items.add(stack);
		Squire.tick(loot);
		ticks(1);
		assertTrue(plugin.getItems().isEmpty());
		assertTrue(interactions(world, "Seers ring").isEmpty());
	}
}
