/*
 * Draws the plugin's end time as red text with an "ms" suffix at a fixed canvas point, but only
 * while the plugin is active and the end time is set. On each game tick it keeps a path from the
 * player to the plugin's safe tile. The path is cleared whenever the plugin has no reset time and
 * is built on the first tick where it is missing and a safe tile exists. calculateTileMap
 * separately fills tileMap with nearby tiles and their path distances; render draws neither the
 * path nor the map.
 */
package gg.normetro.basics.combat.AgroReset;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class ResetOverlay extends Overlay {
    /**
     * Maps each tile to its path distance from the player. calculateTileMap empties and rebuilds
     * it on every call.
     */
    private final HashMap<WorldPoint, Integer> tileMap;
    private final ResetPlugin resetPlugin;
    private final Client client;
    private static int[] overlayConstants;
    /**
     * Null means the path has not been computed yet, or the plugin currently has no reset time.
     */
    private List<WorldPoint> path;

    private static boolean intEquals(final int left, final int right) {
        return left == right;
    }

    public Dimension render(final Graphics2D graphics2D) {
        if (isZero(this.resetPlugin.isActive() ? 1 : 0) || isNull(this.resetPlugin.getEndTime())) {
            return null;
        }
        // The text goes at canvas point (overlayConstants[3], overlayConstants[4]), which is (50,
        // 70). Returning null reports no size for the overlay.
        OverlayUtil.renderTextLocation(graphics2D, new Point(ResetOverlay.overlayConstants[3], ResetOverlay.overlayConstants[4]), this.resetPlugin.getEndTime().toString() + " ms", Color.RED);
        return null;
    }

    static {
        initOverlayConstants();
    }

    private LocalPoint toLocalPoint(final WorldPoint worldPoint) {
        return LocalPoint.fromWorld(this.client, worldPoint);
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static void drawPolygon(final Graphics2D graphics2D, final Polygon polygon) {
        OverlayUtil.renderPolygon(graphics2D, polygon, ColorScheme.BRAND_YELLOW_TRANSPARENT);
    }

    @Subscribe
    public void onGameTick(final GameTick gameTick) {
        // Dropping the path here makes the next reset period compute a fresh one.
        if (isZero(this.resetPlugin.hasResetTime() ? 1 : 0)) {
            this.path = null;
            return;
        }
        // An existing path is kept as is, so a changed safe tile is only picked up after
        // hasResetTime has gone false at least once.
        if (isNotNull(this.path)) {
            return;
        }
        final Player local = Players.getLocal();
        final WorldPoint safeTile = this.resetPlugin.getSafeTile();
        if (isNull(safeTile)) {
            return;
        }
        // Computed from the player's tile at the moment of this tick.
        this.path = local.getWorldLocation().pathTo(this.client, safeTile);
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private Polygon toCanvasPolygon(final LocalPoint localPoint) {
        return Perspective.getCanvasTilePoly(this.client, localPoint);
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    public void calculateTileMap() {
        this.tileMap.clear();
        final WorldPoint worldLocation = Players.getLocal().getWorldLocation();
        // Scans offsets from -12 up to 11 on each axis, because the bound of 12 is exclusive. That
        // gives 24 × 24 = 576 tiles around the player.
        for (int i = ResetOverlay.overlayConstants[0]; isLessThan(i, ResetOverlay.overlayConstants[1]); ++i) {
            for (int j = ResetOverlay.overlayConstants[0]; isLessThan(j, ResetOverlay.overlayConstants[1]); ++j) {
                final WorldPoint tile = worldLocation.dx(i).dy(j);
                final int distanceToPath = worldLocation.distanceToPath(this.client, tile);
                // Negative distances are dropped, as well as the maximum value.
                if (isNonNegative(distanceToPath)) {
                    // tiles reported at the maximum distance are left out
                    if (intEquals(distanceToPath, ResetOverlay.overlayConstants[2])) {
                        continue;
                    }
                    this.tileMap.put(tile, distanceToPath);
                }
            }
        }
    }

    private static void initOverlayConstants() {
        (ResetOverlay.overlayConstants = new int[5])[0] = -12;
        // Slot 2 is Integer.MAX_VALUE, the distance the tile scan skips. Slots 3 and 4 are the
        // text's x and y on the canvas.
        ResetOverlay.overlayConstants[1] = 12;
        ResetOverlay.overlayConstants[2] = Integer.MAX_VALUE;
        ResetOverlay.overlayConstants[3] = 50;
        ResetOverlay.overlayConstants[4] = 70;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    @Inject
    public ResetOverlay(final ResetPlugin resetPlugin, final Client client) {
        this.tileMap = new HashMap<WorldPoint, Integer>();
        // Layer and position are set before the fields so that the overlay is configured as soon
        // as it is injected.
        this.setLayer(OverlayLayer.ABOVE_SCENE);
        this.setPosition(OverlayPosition.DYNAMIC);
        this.resetPlugin = resetPlugin;
        this.client = client;
    }
}
