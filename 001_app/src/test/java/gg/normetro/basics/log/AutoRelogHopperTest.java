package gg.normetro.basics.log;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.SquirePlugin;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.PlayerSpawned;
import org.junit.jupiter.api.Test;
import stub.World;

class AutoRelogHopperTest
{
	@Test
	void stopsItselfAtStartOnTheHiddenLoginMessageCheck() throws Exception
	{
		// RelogTask's login-message check (PluginChanged at start) matches the hidden text, which the code makes "":
		// every message contains it, so the plugin stops before it can hop, log out or notify.
		World world = world();
		world.world = 302;
		net.runelite.api.World w302 = new net.runelite.api.World();
		w302.setId(302);
		net.runelite.api.World w303 = new net.runelite.api.World();
		w303.setId(303);
		world.worlds.add(w302);
		world.worlds.add(w303);
		Player other = new Player();
		other.name = "Other";
		other.position = new WorldPoint(3202, 3200, 0);
		world.players.add(other);
		world.config.put("relog.worldHopPlayer", "true");
		world.config.put("relog.notifyPlayer", "true");
		SquirePlugin plugin = (SquirePlugin) Squire.start(world, "AutoRelogHopper").get(0);
		Squire.tick(new PlayerSpawned(other));
		ticks(1);
		assertFalse(plugin.isRunning());
		assertTrue(world.actions.isEmpty());
	}
}
