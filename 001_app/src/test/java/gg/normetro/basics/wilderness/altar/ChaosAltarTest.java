/*
 * Checks ChaosAltar at an altar in the wilderness, with the altar one tile west of the player and
 * an Elder Chaos druid one tile east. In one test a player who can attack spawns, and a single
 * logout is expected. In the other, bones in the inventory lead to no use action.
 */
package gg.normetro.basics.wilderness.altar;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.npc;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.PlayerSpawned;
import org.junit.jupiter.api.Test;
import stub.World;

class ChaosAltarTest
{
	private static World altar()
	{
		World world = world();
		world.local.combatLevel = 70;
		// By getWildernessLevelFrom, y 3821 gives (3821-3520)/8+1 = 38, so a level-75 player can
		// attack the local level-70 one.
		world.local.position = new WorldPoint(2949, 3821, 0);
		GameObject altar = new GameObject();
		altar.id = 411;
		altar.name = "Chaos altar";
		altar.position = new WorldPoint(2948, 3821, 0);
		world.objects.add(altar);
		world.npcs.add(npc(7995, "Elder Chaos druid", 2950, 3821));
		return world;
	}

	@Test
	void logsOutWhenAnAttackablePlayerAppears() throws Exception
	{
		World world = altar();
		world.runEnabled = true;
		Squire.start(world, "ChaosAltar");
		Player pker = new Player();
		pker.combatLevel = 75;
		// The spawn event alone triggers the logout, and no tick runs first.
		Squire.tick(new PlayerSpawned(pker));
		assertEquals(1, world.actions("logout").size());
	}

	@Test
	void offeringAndUnnotingStopAtTheHiddenBoneName() throws Exception
	{
		// The bone names are hidden strings that the code makes null: the inventory filter throws, nothing is used.
		World world = altar();
		world.inventory.add(item(536, "Dragon bones"));
		Squire.start(world, "ChaosAltar");
		ticks(2);
		assertEquals(1, world.actions("toggle").size());
		assertTrue(world.actions("useOn").isEmpty());
	}
}
