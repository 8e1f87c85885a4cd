/*
 * Registers six task classes, records the local player's tile when it starts, and shows a tile
 * marker overlay while it runs. bloomTile is set in onStart and is null before that. getBloomTile
 * hands the tile out only while the configured secondary is FUNGUS. hasTileWarning builds on
 * getBloomTile and adds an inventory check.
 */
package gg.normetro.basics.secondaries;

import app.tasks.BankInventoryTask;
import app.tasks.CastBloomTask;
import app.tasks.GrabFungusTask;
import app.tasks.RestorePoolTask;
import app.tasks.Secondary;
import app.tasks.SnapeGrassTask;
import app.tasks.SwampToadTask;
import app.tasks.TileMarkerOverlay;
import com.google.inject.Provides;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import javax.inject.Inject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@SquireUtil
@PluginDescriptor(
	name = "Squire Secondaries",
	description = "Collects herblore secondaries",
	enabledByDefault = false
)
public class SecondariesPlugin extends SquirePlugin
{
	@Inject
	private SecondariesConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private TileMarkerOverlay tileMarkerOverlay;

	/** The tile the player stood on at the start, where bloom is cast. */
	private WorldPoint bloomTile;

	@Provides
	SecondariesConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SecondariesConfig.class);
	}

	@Override
	protected Class<?>[] tasks()
	{
		// Returns a new array on each call. The task classes are handed over as classes, not as
		// built instances.
		return new Class[]{BankInventoryTask.class, CastBloomTask.class, GrabFungusTask.class, RestorePoolTask.class,
			SnapeGrassTask.class, SwampToadTask.class};
	}

	@Override
	protected void onStart()
	{
		// Captured once per start, so if the player moves later the bloom tile stays where they
		// started.
		bloomTile = Players.getLocal().getWorldLocation();
		overlayManager.add(tileMarkerOverlay);
	}

	@Override
	protected void onStop()
	{
		// Removes the same overlay instance that onStart added, so it stops drawing. bloomTile is
		// left set.
		overlayManager.remove(tileMarkerOverlay);
	}

	public WorldPoint getBloomTile()
	{
		// Gives null for any secondary but FUNGUS. Changing the config therefore hides the tile at
		// once, even though bloomTile still holds a point.
		return config.secondary() == Secondary.FUNGUS ? bloomTile : null;
	}

	/** The inventory is full while on the bloom tile: the fungus that bloom grows can't be picked. */
	public boolean hasTileWarning()
	{
		// False whenever the secondary is not FUNGUS, or before the first start, because
		// getBloomTile is null in both cases.
		return getBloomTile() != null && Inventory.isFull();
	}
}
