package app.tasks;

import gg.normetro.basics.combat.AgroReset.ResetPlugin;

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

public class PathOverlay extends Overlay {
    private final ResetPlugin resetPlugin;
    private final Client client;
    private final HashMap<WorldPoint, Integer> distances = new HashMap<>();

    private List<WorldPoint> path;

    @Subscribe
    public void onGameTick(GameTick e) {
        if (isZero(resetPlugin.hasResetTime() ? 1 : 0)) {
            path = null;
            return;
        }

        if (isNotNull(path)) return;

        Player local = Players.getLocal();
        WorldPoint target = resetPlugin.getSafeTile();
        if (isNull(target)) return;

        path = local.getWorldLocation().pathTo(client, target);
    }

    private static int[] intConstants;
    static {
        initIntConstants();
    }

    private static void drawPolygon(Graphics2D graphics, Polygon polygon) {
        OverlayUtil.renderPolygon(graphics, polygon, ColorScheme.BRAND_YELLOW_TRANSPARENT);
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    @Inject
    public PathOverlay(ResetPlugin resetPlugin, Client client) {
        this.setLayer(OverlayLayer.ABOVE_SCENE);
        this.setPosition(OverlayPosition.DYNAMIC);
        this.resetPlugin = resetPlugin;
        this.client = client;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isZero(resetPlugin.isActive() ? 1 : 0) || isNull(resetPlugin.getEndTime())) return null;

        OverlayUtil.renderTextLocation(graphics, new Point(intConstants[3], intConstants[4]), resetPlugin.getEndTime().toString() + "", Color.RED);

        return null;
    }

    private Polygon getTilePolygon(LocalPoint lp) {
        return Perspective.getCanvasTilePoly(client, lp);
    }

    // Caches the path distance to every tile in a square around the player
    public void computeDistances() {
        distances.clear();

        WorldPoint playerWP = Players.getLocal().getWorldLocation();

        for (int dx = intConstants[0]; isLessThan(dx, intConstants[1]); dx++) {
            for (int dy = intConstants[0]; isLessThan(dy, intConstants[1]); dy++) {
                WorldPoint tile = playerWP.dx(dx).dy(dy);
                int dist = playerWP.distanceToPath(client, tile);
                if (!isNonNegative(dist)) {
                    continue;
                }

                // Unreachable tiles are skipped
                if (isEqual(dist, intConstants[2])) {
                    continue;
                }

                distances.put(tile, dist);
            }
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private LocalPoint toLocalPoint(
            WorldPoint wp) {
        return LocalPoint.fromWorld(client, wp);
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    // Scan bounds, unreachable distance and text position
    private static void initIntConstants() {
        intConstants = new int[5];

        intConstants[0] = -(0xa3 ^ 0xaf);

        intConstants[1] = 0x16 ^ 0x1a;

        intConstants[2] = ~0 & 0x7fffffff;

        intConstants[3] = 0x9e ^ 0xae ^ "  ".length();

        intConstants[4] = 0xf3 ^ 0x9d ^ (1 ^ 0x29);
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }
}
