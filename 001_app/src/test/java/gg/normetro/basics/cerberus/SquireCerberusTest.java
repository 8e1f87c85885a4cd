package gg.normetro.basics.cerberus;

import static gg.normetro.basics.TestWorld.booth;
import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.tasks.CerberusLootTarget;
import app.tasks.PrayerTracker;
import gg.normetro.client.Squire;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class SquireCerberusTest
{
	/** The player in the lair (region 4883) with the prayer book's widgets, Slayer high enough for no pie. */
	private static World lair()
	{
		World world = world();
		world.local.position = new WorldPoint(1240, 1240, 0);
		world.mapRegions = new int[]{4883};
		world.levels.put(Skill.HITPOINTS, 99);
		world.boosted.put(Skill.PRAYER, 70);
		world.boosted.put(Skill.SLAYER, 91);
		for (Prayer prayer : List.of(Prayer.PROTECT_FROM_MAGIC, Prayer.PROTECT_FROM_MISSILES, Prayer.PROTECT_FROM_MELEE, Prayer.PIETY))
		{
			Widget widget = new Widget();
			widget.id = prayer.getWidgetInfo().getId();
			widget.name = prayer.name();
			world.widgets.put(widget.id, widget);
		}
		return world;
	}

	/** Cerberus is found by a hidden name that the code makes null: the boss carries that value (no name). */
	private static NPC cerberus(World world)
	{
		NPC cerberus = npc(5862, null, 1240, 1246);
		cerberus.size = 5;
		cerberus.healthRatio = 30;
		cerberus.healthScale = 30;
		world.npcs.add(cerberus);
		return cerberus;
	}

	private static SquireCerberus start(World world) throws Exception
	{
		return (SquireCerberus) Squire.start(world, "SquireCerberus").get(0);
	}

	private static List<String> log(World world)
	{
		return world.actions.stream().map(World.Action::toString).toList();
	}

	private static BankLoadout loadout(World world, int weapon, int... inventory)
	{
		BankLoadout loadout = new BankLoadout();
		loadout.name = "main";
		loadout.equipmentSetup.ids[3] = weapon;
		loadout.inventorySetup.ids = inventory;
		loadout.inventorySetup.quantities = new int[]{5};
		world.bankLoadouts.add(loadout);
		world.config.put("squirecerberus.bankLoadout", "main");
		return loadout;
	}

	@Test
	void countsAKillOnAGameMessage() throws Exception
	{
		// The kill text is a hidden string that the code makes "": every game message counts, other chat does not.
		SquireCerberus plugin = start(lair());
		Squire.tick(new ChatMessage(ChatMessageType.SPAM, "Hello"));
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hello"));
		assertEquals(1, plugin.getKillCount());
		assertTrue(Host.get(PrayerTracker.class).isActive());
	}

	@Test
	void recordsTheLoot() throws Exception
	{
		World world = world();
		world.itemNames.put(1249, "Dragon dagger");
		world.prices.put(1249, 17000);
		world.alchValues.put(1249, 18000);
		SquireCerberus plugin = start(world);
		LootReceived loot = new LootReceived();
		ItemStack stack = new ItemStack();
		stack.id = 1249;
		loot.items.add(stack);
		Squire.tick(loot);
		CerberusLootTarget entry = plugin.getLootEntries().get(0);
		assertEquals(List.of("Dragon dagger", 17000, 18000, 1249),
			List.of(entry.getItemName(), entry.getItemValue(), entry.getAlchValue(), entry.getQuantity()));
	}

	@Test
	void switchesToThePrayerOfThePredictedAttack() throws Exception
	{
		// A magic auto on the first attack starts the triple: ranged comes next, then melee.
		World world = lair();
		cerberus(world);
		start(world);
		ticks(2);
		Projectile magic = new Projectile();
		magic.id = 1242;
		Squire.tick(new ProjectileSpawned(magic));
		ticks(1);
		assertEquals(List.of("1 interact PIETY 0", "1 interact PROTECT_FROM_MAGIC 0"), log(world).subList(0, 2));
		assertTrue(log(world).contains("4 interact PROTECT_FROM_MISSILES 0"));
		assertTrue(world.prayers.contains(Prayer.PROTECT_FROM_MISSILES));
	}

	@Test
	void attacksCerberusWhenIdle() throws Exception
	{
		// The attack action is a hidden string that the code makes "".
		World world = lair();
		cerberus(world);
		start(world);
		ticks(1);
		assertTrue(log(world).contains("1 interact null "));
	}

	@Test
	void eatingStopsAtItsHiddenWord() throws Exception
	{
		// EatFood skips food whose name holds a hidden word, which the code makes "": every name holds it.
		World world = lair();
		cerberus(world);
		world.boosted.put(Skill.HITPOINTS, 60);
		world.inventory.add(item(385, "Shark", "Eat"));
		start(world);
		ticks(3);
		assertTrue(world.actions.stream().noneMatch(a -> "Shark".equals(a.target())));
	}

	@Test
	void drinkingStopsAtTheHiddenPotionName() throws Exception
	{
		// The potion name prefix is a hidden string that the code makes null: the inventory filter throws, and
		// the rest of that tick's tasks (prayers, attack) do not run.
		World world = lair();
		cerberus(world);
		world.boosted.put(Skill.PRAYER, 10);
		world.inventory.add(item(2434, "Prayer potion(4)", "Drink"));
		start(world);
		ticks(2);
		assertTrue(world.actions.isEmpty());
	}

	@Test
	void wildPieStopsAtItsHiddenName() throws Exception
	{
		// The pie's name is a hidden string that the code makes null: the inventory filter throws.
		World world = lair();
		cerberus(world);
		world.boosted.put(Skill.SLAYER, 85);
		world.inventory.add(item(7208, "Wild pie", "Eat"));
		start(world);
		ticks(2);
		assertTrue(world.actions.stream().noneMatch(a -> "Wild pie".equals(a.target())));
	}

	@Test
	void stepsOffTheLavaNextToCerberusUnlessTurnedOff() throws Exception
	{
		for (String dodge : List.of("true", "false"))
		{
			World world = lair();
			cerberus(world);
			world.config.put("squirecerberus.dodgeLava", dodge);
			GraphicsObject lava = new GraphicsObject();
			lava.id = 1246;
			lava.position = world.local.position;
			world.graphicsObjects.add(lava);
			start(world);
			ticks(1);
			assertEquals(dodge.equals("true") ? List.of("1 walk WorldPoint(x=1240, y=1245, plane=0) ") : List.of(),
				world.actions("walk").stream().map(World.Action::toString).toList());
		}
	}

	@Test
	void lootsTheRecordedDropsStillOnTheGround() throws Exception
	{
		// The first drop is not on the ground: its entry goes and the loop goes on to the next one.
		World world = lair();
		TileItem dagger = new TileItem();
		dagger.id = 1249;
		dagger.name = "Dragon dagger";
		dagger.position = new WorldPoint(1241, 1240, 0);
		world.groundItems.add(dagger);
		SquireCerberus plugin = start(world);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Kill"));
		LootReceived loot = new LootReceived();
		for (int id : new int[]{995, 1249})
		{
			ItemStack stack = new ItemStack();
			stack.id = id;
			loot.items.add(stack);
		}
		Squire.tick(loot);
		assertEquals(List.of("2 interact Dragon dagger "), log(world));
		assertEquals(1, plugin.getLootEntries().size());
	}

	@Test
	void swapsToTheSpecGearAndTurnsTheSpecialAttackOn() throws Exception
	{
		World world = lair();
		cerberus(world);
		loadout(world, 4151);
		EquipmentSetup spec = new EquipmentSetup();
		spec.name = "spec";
		spec.ids[3] = 11802;
		world.equipmentSetups.add(spec);
		world.config.put("squirecerberus.cerbSpecGear", "spec");
		net.runelite.api.EnumComposition costs = new net.runelite.api.EnumComposition();
		costs.ints.put(11802, 500);
		world.enums.put(906, costs);
		Item whip = item(4151, "Abyssal whip");
		whip.slot = 3;
		world.equipment.add(whip);
		world.inventory.add(item(11802, "Armadyl godsword", "Wield"));
		start(world);
		ticks(2);
		assertTrue(log(world).containsAll(List.of("1 equip Armadyl godsword WEAPON", "2 toggle Special attack on")));
	}

	@Test
	void thrallStopsAtItsHiddenAction() throws Exception
	{
		// A thrall is only summoned on an NPC with a hidden action, which the code makes null: none has it.
		World world = lair();
		cerberus(world);
		world.thrallReady = true;
		start(world);
		ticks(2);
		assertTrue(world.actions.stream().noneMatch(a -> "Thrall".equals(a.target())));
	}

	@Test
	void teleportsOutOnLowHealthWithNoFood() throws Exception
	{
		// With magic 1 no spell can be cast, so the house tablet is broken; the food action is hidden (null),
		// so a carried item with actions would throw: the tablet here has none.
		World world = lair();
		cerberus(world);
		world.boosted.put(Skill.HITPOINTS, 15);
		world.inventory.add(item(8013, "Teleport to house"));
		start(world);
		ticks(2);
		assertEquals("2 interact Teleport to house Inside", log(world).get(log(world).size() - 1));
	}

	@Test
	void startsTheBankTripOpensTheBankAndTakesTheLoadout() throws Exception
	{
		World world = world();
		loadout(world, -1, 385);
		world.bank.add(item(385, "Shark"));
		world.bank.get(0).quantity = 20;
		world.objects.add(booth(3201, 3201));
		SquireCerberus plugin = start(world);
		ticks(1);
		assertTrue(plugin.isActive());
		ticks(3);
		assertEquals(List.of("1 open Bank ", "2 deposit inventory all", "2 withdraw Shark 5", "2 close Bank ", "3 open Bank ",
			"4 walk WorldPoint(x=1293, y=1252, plane=0) "), log(world));
		assertFalse(plugin.isActive());
	}

	@Test
	void inTheLairTheBankTripTeleportsThenWalksToTheBankAndOpensIt() throws Exception
	{
		World world = lair();
		world.boosted.put(Skill.MAGIC, 70);
		loadout(world, -1, 385);
		world.objects.add(booth(2946, 3368));
		start(world);
		ticks(1);
		Squire.tick(new Squire.PlayerMoved(new WorldPoint(2965, 3378, 0)));
		ticks(1);
		Squire.tick(new Squire.PlayerMoved(new WorldPoint(2945, 3371, 0)));
		assertEquals(List.of("1 cast FALADOR_TELEPORT ", "2 walk WorldPoint(x=2945, y=3371, plane=0) ", "4 open Bank "), log(world));
	}

	@Test
	void outOfTheFightWearsTheLoadoutGearItCarries() throws Exception
	{
		World world = lair();
		loadout(world, 4151);
		world.inventory.add(item(4151, "Abyssal whip", "Wield"));
		start(world);
		ticks(1);
		assertEquals("1 equip Abyssal whip WEAPON", log(world).get(0));
	}

	@Test
	void travelsToCerberusAndTracksItOnSight() throws Exception
	{
		World world = lair();
		start(world);
		ticks(1);
		assertEquals(List.of("1 walk WorldPoint(x=1293, y=1252, plane=0) "), log(world));
		NPC cerberus = cerberus(world);
		world.destination = null;
		ticks(1);
		assertEquals(cerberus, Host.get(PrayerTracker.class).getTarget().getNpc());
	}

	@Test
	void worldHopStopsAtTheHiddenMessage() throws Exception
	{
		// The hop message is a hidden string that the code makes null: the chat check throws, no hop.
		World world = lair();
		start(world);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Please hop"));
		ticks(1);
		assertTrue(world.actions("hop").isEmpty());
	}

	@Test
	void scattersTheAshes() throws Exception
	{
		// The scatter action is a hidden string that the code makes null.
		World world = lair();
		world.config.put("squirecerberus.scatterAshes", "true");
		world.inventory.add(item(25778, "Infernal ashes", "Scatter"));
		start(world);
		ticks(1);
		assertEquals("1 interact Infernal ashes null", log(world).get(0));
	}

	@Test
	void theOverlayDrawsTheRunAndTheCurrentTask() throws Exception
	{
		World world = lair();
		cerberus(world);
		start(world);
		ticks(1);
		BufferedImage frame = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Dimension size = Host.get(OverlayManager.class).getOverlays().get(0).render(frame.createGraphics());
		assertEquals(278, size.width);
		long white = 0;
		for (int x = 0; x < size.width; x++)
		{
			for (int y = 0; y < size.height; y++)
			{
				white += frame.getRGB(x, y) == 0xffffffff ? 1 : 0;
			}
		}
		assertTrue(white > 0, "text drawn");
	}
}
