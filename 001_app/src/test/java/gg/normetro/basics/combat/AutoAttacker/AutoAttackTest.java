/*
 * Drives the AutoAttack plugin through a scripted world and checks what it does each tick from the
 * actions it records. The behaviours covered are walking back to a safe spot, clicking the special
 * attack orb, picking an NPC by name and distance, swapping a special-attack weapon in and out,
 * filling the NPC name from a slayer task, and teleporting once a task ends. Each test builds a
 * fresh world, sets plugin config under "autoattack." keys and starts the plugin with
 * Squire.start. It then advances with ticks or feeds events through Squire.tick. Between phases a
 * test clears the action list, so later assertions index from zero.
 */
package gg.normetro.basics.combat.AutoAttacker;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.EnumComposition;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;
import stub.World;

class AutoAttackTest
{
	/**
	 * Builds an item placed in the given equipment slot, for tests that need gear counted as worn
	 * rather than carried.
	 */
	private static Item worn(int id, String name, int slot)
	{
		Item item = item(id, name);
		item.slot = slot;
		return item;
	}

	/**
	 * Reduces the recorded actions to their targets in order, so a test can compare the whole
	 * sequence with one list.
	 */
	private static List<String> targets(World world)
	{
		return world.actions.stream().map(World.Action::target).toList();
	}

	@Test
	void walksBackToTheSafeSpotUnder75Tiles() throws Exception
	{
		World world = world();
		world.config.put("autoattack.safeSpot", "true");
		world.config.put("autoattack.safeSpotRadius", "2");
		Squire.start(world, "AutoAttack");
		// Standing 5 tiles east puts the player outside the radius of 2, so the first tick walks
		// back; the expected target, 3200,3200, is the tile the player started on.
		world.local.position = new WorldPoint(3205, 3200, 0);
		ticks(1);
		assertEquals("walk", world.actions.get(0).action());
		assertEquals(new WorldPoint(3200, 3200, 0).toString(), world.actions.get(0).target());

		world.actions.clear();
		// Resets the recorded actions and the destination, so the second phase is judged only by
		// what the next tick does.
		world.destination = null;
		// 80 tiles from the spot is past the 75-tile limit in the test's name, so the plugin
		// records no walk at all.
		world.local.position = new WorldPoint(3280, 3200, 0);
		ticks(1);
		assertTrue(world.actions.isEmpty(), "75 tiles or more: stays");
	}

	@Test
	void keepsThePlayersSpotWhenTheSafeSpotIsSwitchedOnMidRun() throws Exception
	{
		World world = world();
		// The plugin is started before the safe-spot switch is turned on; the walk back to
		// 3200,3200 shows the spot is taken from where the player stands when the switch reads
		// true.
		Squire.start(world, "AutoAttack");
		world.config.put("autoattack.safeSpot", "true");
		world.config.put("autoattack.safeSpotRadius", "2");
		ticks(1);
		world.local.position = new WorldPoint(3205, 3200, 0);
		ticks(1);
		assertEquals(new WorldPoint(3200, 3200, 0).toString(), world.actions("walk").get(0).target());
	}

	@Test
	void clicksTheSpecOrbWhileTheSpecWeaponIsWorn() throws Exception
	{
		World world = world();
		world.equipment.add(worn(1215, "Dragon dagger", 3));
		Widget orb = new Widget();
		orb.name = "Special attack orb";
		orb.actions = new String[]{"Use"};
		// Shifting 160 left by 16 and or-ing in 35 packs a group and a child into one widget id,
		// the form RuneLite uses to key widgets.
		world.widgets.put(160 << 16 | 35, orb);
		Squire.start(world, "AutoAttack");
		ticks(1);
		assertEquals(List.of("Special attack orb"), targets(world));
	}

	@Test
	void attacksTheNamedNpcByExactOrContainedNameWithinTheDistance() throws Exception
	{
		World world = world();
		// There are three candidates: the champion 1 tile away, Goblin 655 at 4 tiles and Goblin
		// 656 at 10 tiles, all measured along x from 3200.
		world.npcs.add(npc(3029, "Goblin champion", 3201, 3200));
		world.npcs.add(npc(655, "Goblin", 3204, 3200));
		world.npcs.add(npc(656, "Goblin", 3190, 3200));
		world.config.put("autoattack.npcName", "goblin");
		world.config.put("autoattack.npcDistance", "5");
		// With exact naming, the lowercase "goblin" still matches "Goblin", so the compare ignores
		// case; the champion fails the exact match and 656 lies past 5 tiles, which leaves 655.
		world.config.put("autoattack.exactName", "true");
		Squire.start(world, "AutoAttack");
		ticks(1);
		// The attack action is a hidden string: the code computes null.
		assertEquals(List.of("Goblin"), targets(world));
		assertEquals("null", world.actions.get(0).argument());

		world.config.put("autoattack.exactName", "false");
		world.actions.clear();
		ticks(1);
		// Allowing contained names lets the champion in, and it is chosen over the Goblin at 4
		// tiles.
		assertEquals(List.of("Goblin champion"), targets(world));

		world.config.put("autoattack.npcDistance", "0");
		world.actions.clear();
		ticks(1);
		// A distance of 0 rules out every NPC, even the one a single tile away.
		assertTrue(world.actions.isEmpty(), "none within the distance");
	}

	@Test
	void switchesToATwoHandedSpecWeaponAndBackWithTheShield() throws Exception
	{
		World world = world();
		world.local.target = "Goblin";
		world.npcs.add(npc(655, "Goblin", 3201, 3200));
		world.equipment.add(worn(4151, "Abyssal whip", 3));
		world.equipment.add(worn(1201, "Rune kiteshield", 5));
		world.inventory.add(item(11804, "Bandos godsword"));
		// The configured constant BANDOS_GODSWORD has to resolve to the carried Bandos godsword,
		// the one thing clicked on the first tick.
		world.config.put("autoattack.specWeapon", "BANDOS_GODSWORD");
		Squire.start(world, "AutoAttack");
		ticks(1);
		assertEquals(List.of("Bandos godsword"), targets(world));

		// The swap is done and the spec spent: the shield slot is empty.
		world.equipment.clear();
		world.equipment.add(worn(11804, "Bandos godsword", 3));
		world.inventory.clear();
		world.inventory.add(item(4151, "Abyssal whip"));
		world.inventory.add(item(1201, "Rune kiteshield"));
		// With no special energy left, the plugin puts the whip and then the shield back on from
		// the inventory, in that order.
		world.specEnergy = 0;
		world.actions.clear();
		ticks(1);
		assertEquals(List.of("Abyssal whip", "Rune kiteshield"), targets(world));
	}

	@Test
	void fillsTheNpcNameFromTheSlayerTask() throws Exception
	{
		World world = world();
		EnumComposition tasks = new EnumComposition();
		tasks.strings.put(42, "Goblins");
		// Task index 42 in varp 395 resolves through enum 693 to "Goblins"; the assertion below
		// shows one trailing character removed from it.
		world.enums.put(693, tasks);
		world.varps.put(395, 42);
		world.config.put("autoattack.fillSlayer", "true");
		Squire.start(world, "AutoAttack");
		VarbitChanged changed = new VarbitChanged();
		// The event names varp 394, not 395 where the index sits, and this change is what the test
		// expects to start the fill.
		changed.setVarpId(394);
		Squire.tick(changed);
		// The trailing-character suffix is a hidden string that the code makes "" (every name ends with it), and the
		// config group and key are hidden strings that it makes null and "": the name lands under "null.", not npcName.
		assertEquals("Goblin", world.config.get("null."));
	}

	@Test
	void teleportsAfterTheTaskBySpellOrItemButFindsNoTab() throws Exception
	{
		// A spell teleport casts the configured "LUMBRIDGE" under the constant name
		// LUMBRIDGE_TELEPORT.
		World world = teleporter("SPELL");
		assertEquals("cast", world.actions.get(0).action());
		assertEquals("LUMBRIDGE_TELEPORT", world.actions.get(0).target());

		world = teleporter("ITEM");
		// Equip (hidden action, null), then the item's teleport action.
		assertEquals(List.of("null", "Castle Wars"), world.actions.stream().map(World.Action::argument).toList());

		// The tab is found by a hidden action that the code makes null: no item matches.
		assertTrue(teleporter("TAB").actions.isEmpty());
	}

	/**
	 * Builds a world that carries a ring with Rub and Wear and a tab with Break, turns on
	 * teleporting after the task with the given type, starts the plugin in combat, then sends the
	 * task-completion game message and returns the world so its actions can be read.
	 */
	private static World teleporter(String type) throws Exception
	{
		World world = world();
		world.inventory.add(item(2552, "Ring of dueling(8)", "Rub", "Wear"));
		world.inventory.add(item(8007, "Varrock teleport", "Break"));
		world.config.put("autoattack.teleportAfterTask", "true");
		world.config.put("autoattack.teleportType", type);
		world.config.put("autoattack.teleportSpell", "LUMBRIDGE");
		world.local.target = "Goblin";
		Squire.start(world, "AutoAttack");
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You have completed your task!"));
		return world;
	}
}
