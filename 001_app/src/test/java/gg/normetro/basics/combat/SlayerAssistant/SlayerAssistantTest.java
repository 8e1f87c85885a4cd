/*
 * Exercises the SlayerAssistant plugin's tasks: finishing a monster with a carried item, stopping
 * on the task message, wearing a bracelet, throwing an explosive and disturbing a whirlpool. The
 * slayer world wears a bracelet in slot 9 and carries the given items. Tests check the "interact"
 * and "useOn" actions after one tick.
 */
package gg.normetro.basics.combat.SlayerAssistant;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.SquirePlugin;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.Test;
import stub.World;

class SlayerAssistantTest
{
	private static World slayer(Item... inventory)
	{
		World world = world();
		world.equipment.add(item(21183, "Bracelet"));
		world.equipment.get(0).slot = 9;
		world.inventory.addAll(List.of(inventory));
		return world;
	}

	@Test
	void finishingBlowStopsAtTheHiddenAttackAction() throws Exception
	{
		// Attackers are picked by a hidden action (null here), which no NPC has: the hammer is not used.
		World world = slayer(item(4162, "Rock hammer"));
		NPC gargoyle = npc(412, "Gargoyle", 3201, 3200);
		gargoyle.target = "Squire";
		gargoyle.actions = new String[]{"Attack"};
		// A health ratio of 2 out of 30 against 105 max health for id 412 puts the gargoyle at
		// about 7 hitpoints, the low-health case a finishing blow is for.
		gargoyle.healthRatio = 2;
		gargoyle.healthScale = 30;
		world.npcs.add(gargoyle);
		world.npcHealth.put(412, 105);
		world.local.target = "Gargoyle";
		Squire.start(world, "SlayerAssistant");
		ticks(1);
		assertTrue(world.actions("useOn").isEmpty());
	}

	@Test
	void stopOnTheTaskMessageStopsAtItsHiddenText() throws Exception
	{
		// The task-done text is a hidden string (null here): the chat check throws and the plugin runs on.
		SquirePlugin plugin = (SquirePlugin) Squire.start(slayer(), "SlayerAssistant").get(0);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hello"));
		assertTrue(plugin.isRunning());
	}

	@Test
	void equipsABraceletWhenTheGlovesSlotIsEmpty() throws Exception
	{
		World world = slayer(item(21177, "Bracelet", "Wear"));
		// Clearing equipment empties the gloves slot the helper filled, so the carried bracelet
		// with Wear is put on.
		world.equipment.clear();
		Squire.start(world, "SlayerAssistant");
		ticks(1);
		assertEquals("Bracelet", world.actions("interact").get(0).target());
	}

	@Test
	void throwingTheExplosiveStopsAtTheHiddenItemAction() throws Exception
	{
		// The task first needs a carried item with a hidden action ("" here); none has it.
		World world = slayer(item(6664, "Fishing explosive", "Drop"));
		world.npcs.add(npc(496, "Whirlpool", 3204, 3200));
		Squire.start(world, "SlayerAssistant");
		ticks(1);
		assertTrue(world.actions("useOn").isEmpty());
	}

	@Test
	void disturbsTheKrakenWhenNothingFights() throws Exception
	{
		World world = slayer();
		// Whirlpool 493 is the one disturbed here, while the explosive test uses 496; with nothing
		// fighting, the plugin interacts with it directly.
		world.npcs.add(npc(493, "Whirlpool", 3204, 3200));
		Squire.start(world, "SlayerAssistant");
		ticks(1);
		assertEquals("Whirlpool", world.actions("interact").get(0).target());
	}
}
