/*
 * Tests the aggro reset plugin on stub worlds whose aggro timer is given as an end time. A past
 * time makes the plugin choose a tile outside the aggro area, walk there and walk back. A future
 * time keeps the timer showing on the overlay. The walking test runs on the real clock and ticks
 * in a loop until the walks appear.
 */
package gg.normetro.basics.combat.AgroReset;

import static gg.normetro.basics.TestWorld.ticks;
import static gg.normetro.basics.TestWorld.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Host;
import stub.World;

class ResetPluginTest
{
	/**
	 * The player's start tile from TestWorld, which is also the only aggro centre.
	 */
	private static final WorldPoint START = new WorldPoint(3200, 3200, 0);
	/**
	 * The expected nearest tile outside the area around START lies 13 tiles off on both axes.
	 */
	private static final WorldPoint SAFE = new WorldPoint(3187, 3187, 0);

	private World aggro(String endTime)
	{
		World world = world();
		world.aggroEndTime = endTime;
		world.aggroSafeCenters = new WorldPoint[]{START};
		return world;
	}

	@Test
	void noticesThatAggroRanOutAndPicksTheNearestTileOutsideTheArea() throws Exception
	{
		// An end time in the past means aggro has already run out.
		ResetPlugin plugin = (ResetPlugin) Squire.start(aggro("2020-01-01T00:00:00Z"), "ResetPlugin").get(0);
		ticks(1);
		assertTrue(plugin.hasResetTime());
		assertEquals(SAFE, plugin.getSafeTile());
		// The timer is gone while the reset runs: the overlay still renders.
		Host.get(OverlayManager.class).getOverlays().get(0).render(new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB).createGraphics());
	}

	@Test
	void walksToTheSafeTileWaitsThereAndWalksBack() throws Exception
	{
		// The delays are wall-clock time (30-65 s, then 3-6.5 s), so this test waits for them.
		World world = aggro("2020-01-01T00:00:00Z");
		Squire.start(world, "ResetPlugin");
		tickUntil(world, 1, 70_000);
		assertEquals(SAFE.toString(), world.actions("walk").get(0).target());

		// Puts the player on SAFE so that the wait there can begin.
		world.local.position = SAFE;
		tickUntil(world, 2, 10_000);
		List<World.Action> walks = world.actions("walk");
		assertEquals(START.toString(), walks.get(walks.size() - 1).target());
	}

	@Test
	void theOverlayDrawsTheAggroTimer() throws Exception
	{
		// A far-future end time keeps the timer running, so the overlay draws it.
		Squire.start(aggro("2099-01-01T00:00:00Z"), "ResetPlugin");
		ticks(1);
		BufferedImage frame = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Host.get(OverlayManager.class).getOverlays().get(0).render(frame.createGraphics());
		boolean red = false;
		// Scans a band around the text near (50, 70) for pure red pixels.
		for (int x = 50; x < 250; x++)
		{
			for (int y = 55; y < 71; y++)
			{
				red |= frame.getRGB(x, y) == 0xffff0000;
			}
		}
		assertTrue(red, "red text at (50, 70)");
	}

	/** Ticks every 100 ms until the player has walked to that many different tiles, or the time is up. */
	private static void tickUntil(World world, int distinctWalks, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// Distinct targets are counted, so repeated walks to one tile count once. The loop also
		// stops at the deadline and leaves the caller's assertion to fail.
		while (world.actions("walk").stream().map(World.Action::target).distinct().count() < distinctWalks
			&& System.currentTimeMillis() < end)
		{
			Squire.tick();
			Thread.sleep(100);
		}
	}
}
