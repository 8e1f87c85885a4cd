package gg.normetro.basics.kitten;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.tasks.Intensity;
import gg.normetro.client.Squire;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.Test;
import stub.World;

class SquireKittenTest
{
	private static List<String> log(World world)
	{
		return world.actions.stream().map(a -> a.tick() + " " + a.action() + " " + a.target() + " " + a.argument()).toList();
	}

	/**
	 * The follower id is the varp's upper 16 bits; a varp under 2^31 is padded with a hidden string (null, which pads
	 * "null" and fails the parse), so the kitten here has the sign bit set (id 32768). Its hidden name is "".
	 */
	private static World withKitten()
	{
		World world = world();
		world.varps.put(447, Integer.MIN_VALUE);
		NPC kitten = npc(32768, "", 3201, 3200);
		kitten.target = "Squire";
		world.npcs.add(kitten);
		world.inventory.add(item(379, "Lobster"));
		return world;
	}

	@Test
	void followsHungerAndAttentionFromGameMessages() throws Exception
	{
		// The messages are hidden: four are "" (feed none, play none, feed some, feed extreme, in that order), the rest null.
		SquireKitten plugin = (SquireKitten) Squire.start(withKitten(), "SquireKitten").get(0);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hello"));
		assertEquals(List.of(Intensity.NONE, Intensity.SOME), List.of(plugin.getFeedLevel(), plugin.getPlayLevel()));
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
		assertEquals(List.of(Intensity.EXTREME, Intensity.NONE), List.of(plugin.getFeedLevel(), plugin.getPlayLevel()));
		assertEquals(32768, plugin.getTargetNpcId());
	}

	@Test
	void playsWithItOnceMoreThanFiveTicksHavePassed() throws Exception
	{
		World world = withKitten();
		Squire.start(world, "SquireKitten");
		ticks(6);
		assertEquals(List.of("6 interact  null"), log(world));
	}

	@Test
	void feedsItWhenHungry() throws Exception
	{
		World world = withKitten();
		Squire.start(world, "SquireKitten");
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
		ticks(5);
		assertEquals(List.of("6 useOn Lobster "), log(world));
	}

	@Test
	void huntingSpicesStopsAtTheHiddenSpiceFilter() throws Exception
	{
		// HuntCatTask:44 tests each ground item's name against a hidden string (null): contains(null) throws.
		World world = world();
		world.varps.put(447, -1);
		world.config.put("kitten.huntSpice", "true");
		TileItem spice = new TileItem();
		spice.id = 2007;
		spice.name = "Red spice (4)";
		spice.position = new WorldPoint(3202, 3200, 0);
		world.groundItems.add(spice);
		SquireKitten plugin = (SquireKitten) Squire.start(world, "SquireKitten").get(0);
		ticks(2);
		assertTrue(world.actions.isEmpty());
		assertThrows(NullPointerException.class, () -> plugin.getManager().getTasks().get(0).run());
	}
}
