/*
 * Exercises the CannonReloader plugin, which tracks a placed cannon and its ammunition and is
 * expected to reload or repair it. A cannon world puts the ammunition in varp 3, places a cannon
 * object on a fixed tile and carries cannonballs. Tests read the plugin's own state through its
 * getters as well as the recorded actions.
 */
package gg.normetro.basics.combat.Cannon;

import static gg.normetro.basics.TestWorld.item;
import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.VarbitChanged;
import org.junit.jupiter.api.Test;
import stub.World;

class CannonReloaderTest
{
	/**
	 * Every cannon object stands on this tile, so the tracked area can be checked against it.
	 */
	private static final WorldPoint CANNON = new WorldPoint(3201, 3201, 0);

	/**
	 * Builds a cannon object with the given id, Fire and Pick-up actions, on the cannon tile.
	 */
	private static GameObject object(int id)
	{
		GameObject object = new GameObject();
		object.id = id;
		object.name = "Cannon";
		object.actions = new String[]{"Fire", "Pick-up"};
		object.position = CANNON;
		return object;
	}

	private static World cannoneer(int ammo)
	{
		World world = world();
		world.varps.put(3, ammo);
		world.objects.add(object(6));
		world.inventory.add(item(2, "Cannonball"));
		return world;
	}

	@Test
	void tracksThePlacedCannonAndItsAmmo() throws Exception
	{
		World world = cannoneer(10);
		// Animation 827 together with the spawn of object 7 is what the test expects to mark the
		// cannon as placed; the varp 3 change to 5 then sets the ammo count.
		world.local.animation = 827;
		CannonReloader plugin = (CannonReloader) Squire.start(world, "CannonReloader").get(0);
		VarbitChanged ammo = new VarbitChanged();
		ammo.setVarpId(3);
		ammo.setValue(5);
		Squire.tick(new GameObjectSpawned(object(7)), ammo);
		assertTrue(plugin.getCannonArea().contains(CANNON));
		assertEquals(5, plugin.getAmmoCount());
	}

	@Test
	void reloadStopsAtTheHiddenPlacementMessage() throws Exception
	{
		// Only the placement chat message (a hidden string, null here) sets the cannon; the chat check throws on it.
		World world = cannoneer(0);
		CannonReloader plugin = (CannonReloader) Squire.start(world, "CannonReloader").get(0);
		Squire.tick(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hello"));
		ticks(1);
		assertFalse(plugin.isCannonSet());
		assertTrue(world.actions("useOn").isEmpty());
	}

	@Test
	void repairStopsAtTheHiddenObjectName() throws Exception
	{
		// The broken cannon's name is a hidden string ("" here): no object carries it.
		World world = cannoneer(10);
		Squire.start(world, "CannonReloader");
		// Two ticks give the plugin room to look for a broken cannon before the check.
		ticks(2);
		assertTrue(world.actions("interact").isEmpty());
	}
}
