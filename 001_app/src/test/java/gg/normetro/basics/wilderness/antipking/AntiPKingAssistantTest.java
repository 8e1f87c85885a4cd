/*
 * Checks how AntiPKingAssistant reacts to a player who can attack in the wilderness. wilderness()
 * places the level-70 local player at 3100,3700, sets varbit 5963 to 1 and gives the shared pker
 * level 75. The escape uses an inventory item's action, and where no item works at the current
 * level the plugin logs out instead. The last test replays a JSON world file through Squire.main,
 * with spawn and despawn events at fixed ticks.
 */
package gg.normetro.basics.wilderness.antipking;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.kit.KitType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.World;

class AntiPKingAssistantTest
{
	/**
	 * This one pker is shared within a test, and wilderness() sets its combat level.
	 */
	private final Player pker = new Player();

	private World wilderness()
	{
		World world = world();
		world.local.combatLevel = 70;
		// This gives wilderness level (3700-3520)/8+1 = 23, well above the 5-level gap between the
		// players.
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
		// At y 3800 the level is (3800-3520)/8+1 = 36, where the seed pod is not taken as usable,
		// so two logouts follow instead.
		world.local.position = new WorldPoint(3100, 3800, 0);
		// With ignoreGear set, the spawn counts as a threat whatever the pker wears.
		world.config.put("antipk.ignoreGear", "true");
		world.inventory.add(item(19564, "Royal seed pod", "Commune"));
		Squire.start(world, "AntiPKingAssistant");
		Squire.tick(new PlayerSpawned(pker));
		assertTrue(world.actions("interact").isEmpty());
		assertEquals(2, world.actions("logout").size());
	}

	@Test
	void aWorldFilesPlayerIsTheWorldsOwnSoItsDespawnEndsTheEscapes(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("world.json");
		// The file holds the number of ticks, the world and the events keyed by tick. Events name
		// a player from the players list, whose skull satisfies onlySkulled.
		Files.writeString(file, """
			{"ticks": 5, "world": {"local": {"name": "Squire", "position": {"x": 3100, "y": 3700, "plane": 0}, "combatLevel": 70},
			  "varbits": {"5963": 1}, "config": {"antipk.ignoreGear": "true", "antipk.onlySkulled": "true"},
			  "players": [{"name": "Pker", "combatLevel": 75, "skullIcon": "SKULL"}],
			  "inventory": [{"id": 19564, "name": "Royal seed pod", "actions": ["Commune"]}]},
			 "events": [{"tick": 2, "type": "PlayerSpawned", "event": {"player": {"name": "Pker"}}},
			  {"tick": 4, "type": "PlayerDespawned", "event": {"player": {"name": "Pker"}}}]}
			""");
		// Squire.main loads the file, starts the named plugin and runs the 5 ticks, firing each
		// event on its tick.
		Squire.main(new String[]{file.toString(), "AntiPKingAssistant"});
		// Interacts come at ticks 2, 2 and 3 only. The despawn at tick 4 ends the escapes because
		// the event resolves to the same player the world spawned.
		assertEquals(List.of(2, 2, 3), World.get().actions("interact").stream().map(World.Action::tick).toList());
	}
}
