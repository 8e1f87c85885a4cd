package gg.normetro.basics.combat.AgroReset;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDependency;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.npcunaggroarea.NpcAggroAreaPlugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.scene.Tiles;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.tasks.AggroResetTask;
import app.tasks.PathOverlay;

@PluginDependency(NpcAggroAreaPlugin.class)
@PluginDescriptor(
	name = "Squire Aggro Resetter",
	enabledByDefault = false
)
@SquireUtil
public class ResetPlugin extends SquirePlugin {

	private static final Logger log = LoggerFactory.getLogger(ResetPlugin.class);

	private boolean active = true;

	@Inject
	private Client client;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private PathOverlay overlay;

	@Inject
	private ScheduledExecutorService executor;

	@Inject
	private NpcAggroAreaPlugin aggroAreaPlugin;

	@Getter
	private long lastResetMillis = -1;

	@Getter
	private Instant endTime;
	protected static final int maxDistance = 12;

	@Getter
	private WorldPoint safeTile;

	@Getter
	private long[] delays;

	@Getter
	private WorldPoint startPosition;

	@Subscribe
	public void onGameTick(GameTick gameTick) {
		if (lastResetMillis != -1) {
			return;
		}

		if (endTime != null) {
			if (Instant.now().isAfter(endTime)) {
				endTime = null;
				lastResetMillis = System.currentTimeMillis();
				safeTile = findSafeTile();
				delays = generateDelays();
			}
		} else {
			endTime = aggroAreaPlugin.getEndTime();
		}
	}

	private long[] generateDelays() {
		double[] numbers = new double[2];

		// squared gaussian samples, redrawn until they fall within [0, 65]
		ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = 30 + Math.pow(threadLocalRandom.nextGaussian(), 2) * 15;
			while (numbers[i] < 0 || numbers[i] > 65) {
				numbers[i] = Math.pow(threadLocalRandom.nextGaussian(), 2) * 15 + (1 - i) * 30;
			}
		}

		long[] delays = new long[2];
		delays[0] = (long) (numbers[0] * 1000);
		delays[1] = (long) (numbers[1] * 100);
		return delays;
	}

	public boolean isActive() {
		return active;
	}

	public void reset() {
		lastResetMillis = -1;
		endTime = null;
	}

	public boolean hasResetTime() {
		return lastResetMillis != -1;
	}

	private WorldPoint findSafeTile() {
		WorldPoint[] safeCenters = aggroAreaPlugin.getSafeCenters();
		if (safeCenters.length == 0) {
			return null;
		}

		Player player = client.getLocalPlayer();
		if (player == null) {
			return null;
		}

		List<Tile> reachableTiles = Tiles.getAll(tile -> !Reachable.isObstacle(tile.getWorldLocation()) && Stream.of(safeCenters).noneMatch(wp -> wp != null && wp.distanceTo(tile.getWorldLocation()) <= maxDistance));

		WorldPoint closestTile = reachableTiles
				.stream()
				.map(Locatable::getWorldLocation)
				.min(Comparator.comparingInt(w -> w.distanceToPath(client, player.getWorldLocation())))
				.orElse(null);

		return closestTile;
	}

	@Override
	protected void onStart() {
		overlayManager.add(overlay);
		getEventBus().register(overlay);

		executor.submit(overlay::computeDistances);

		delays = new long[2];
		delays[0] = 7500;
		delays[1] = 3500;

		endTime = aggroAreaPlugin.getEndTime();
		startPosition = Players.getLocal().getWorldLocation();
	}

	@Override
	protected void onStop() {
		lastResetMillis = -1;
		endTime = null;
		overlayManager.remove(overlay);
		getEventBus().unregister(overlay);
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class[]{
			AggroResetTask.class
		};
	}

}
