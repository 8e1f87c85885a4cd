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

@SquireUtil
@PluginDependency(NpcAggroAreaPlugin.class)
@PluginDescriptor(
	name = "Squire Aggro Resetter",
	enabledByDefault = false
)
public class ResetPlugin extends SquirePlugin
{
	@Inject
	private Client client;
	@Inject
	private ResetOverlay resetOverlay;
	@Inject
	private ScheduledExecutorService executorService;
	@Inject
	private NpcAggroAreaPlugin npcAggroAreaPlugin;
	@Inject
	private OverlayManager overlayManager;

	public boolean isResetting()
	{
		return resetting != -1;
	}

	private static final Logger log = LoggerFactory.getLogger(ResetPlugin.class);

	@Getter
	private Instant timer;

	@Getter
	private boolean debug = true;

	@Getter
	private long resetting = -1;
	@Getter
	private long[] resetDelays;

	@Getter
	private WorldPoint lastLocation;

	@Getter
	private WorldPoint resetLocation;
	protected static final int SAFE_AREA_RADIUS = 12;

	// Closest reachable tile that lies outside every safe area centre's radius
	private WorldPoint getResetPoint()
	{
		var safeCenters = npcAggroAreaPlugin.getSafeCenters();
		if (safeCenters.length == 0)
		{
			return null;
		}

		var self = client.getLocalPlayer();
		if (self == null)
		{
			return null;
		}

		List<Tile> candidates = Tiles.getAll(t -> !Reachable.isObstacle(t.getWorldLocation())
			&& Stream.of(safeCenters).noneMatch(p -> p != null && p.distanceTo(t.getWorldLocation()) <= SAFE_AREA_RADIUS));
		return candidates.stream().map(Locatable::getWorldLocation)
			.min(Comparator.comparingInt(w -> w.distanceToPath(client, self.getWorldLocation())))
			.orElse(null);
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]{ResetAggro.class};
	}

	public void reset()
	{
		resetting = -1;
		timer = null;
	}

	@Subscribe
	public void onGameTick(final GameTick e)
	{
		if (isResetting())
		{
			return;
		}

		if (timer != null)
		{
			var finish = Instant.now().isAfter(timer);
			if (finish)
			{
				timer = null;
				resetting = System.currentTimeMillis();
				resetLocation = getResetPoint();
				resetDelays = sampleDelays();
			}

			return;
		}

		timer = npcAggroAreaPlugin.getEndTime();
	}

	@Override
	protected void onStart()
	{
		overlayManager.add(resetOverlay);
		getEventBus().register(resetOverlay);
		executorService.submit(() -> {
			resetOverlay.calculateTileMap();
		});
		var initialDelays = new long[2];
		initialDelays[0] = 7500;
		initialDelays[1] = 3500;
		resetDelays = initialDelays;

		this.timer = npcAggroAreaPlugin.getEndTime();
		this.lastLocation = Players.getLocal().getWorldLocation();
	}

	@Override
	protected void onStop()
	{
		this.resetting = -1;
		this.timer = null;
		overlayManager.remove(resetOverlay);
		getEventBus().unregister(resetOverlay);
	}

	// Randomised delays from a squared gaussian, resampled until within [0, 65]
	private long[] sampleDelays()
	{
		double[] delays = new double[2];
		var source = ThreadLocalRandom.current();
		for (int i = 0; i < delays.length; i++)
		{
			delays[i] = 30 + 15 * Math.pow(source.nextGaussian(), 2);
			while (delays[i] < 0 || delays[i] > 65)
			{
				delays[i] = (1 - i) * 30 + 15 * Math.pow(source.nextGaussian(), 2);
			}
		}

		var output = new long[2];
		output[0] = (long) (delays[0] * 1000);
		output[1] = (long) (delays[1] * 100);
		return output;
	}

}
