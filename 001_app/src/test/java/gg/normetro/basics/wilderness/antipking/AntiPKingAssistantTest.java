package gg.normetro.basics.wilderness.antipking;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.kit.KitType;
import org.junit.jupiter.api.Test;
import stub.World;

class AntiPKingAssistantTest
{
	private final Player pker = new Player();

	private World wilderness()
	{
		World world = world();
		world.local.combatLevel = 70;
		world.local.position = new WorldPoint(3100, 3700, 0);
		world.varbits.put(5963, 1);
		pker.combatLevel = 75;
		return world;
	}

	@Test
	void escapesWithTheFirstUsableItemAgainEachTickWhileTheThreatStays() throws Exception
	{
		// The threatening gear names are hidden strings; one of them the code makes "", which every worn item contains.
		World world = wilderness();
		world.itemNames.put(4151, "Abyssal whip");
		pker.worn.put(KitType.WEAPON, 4151);
		world.inventory.add(item(19564, "Royal seed pod", "Commune"));
		Squire.start(world, "AntiPKingAssistant");
		Squire.tick(new PlayerSpawned(pker));
		ticks(1);
		Squire.tick(new PlayerDespawned(pker));
		assertEquals(3, world.actions("interact").size());
		assertEquals("Commune", world.actions("interact").get(0).argument());
	}

	@Test
	void logsOutWithoutAnItemThatWorksAtThisLevel() throws Exception
	{
		World world = wilderness();
		world.local.position = new WorldPoint(3100, 3800, 0);
		world.config.put("antipk.ignoreGear", "true");
		world.inventory.add(item(19564, "Royal seed pod", "Commune"));
		Squire.start(world, "AntiPKingAssistant");
		Squire.tick(new PlayerSpawned(pker));
		assertTrue(world.actions("interact").isEmpty());
		assertEquals(2, world.actions("logout").size());
	}
}
