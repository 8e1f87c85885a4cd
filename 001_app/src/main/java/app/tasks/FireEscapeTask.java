package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.Deque;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving off fire", priority = 8, register = true, blocking = true)
public class FireEscapeTask extends Task {

    private final PrayerTracker context;
    private final SquireCerberusConfig config;
    private final Client client;

    @Inject
    private FireEscapeTask(final PrayerTracker context, final Client client, final SquireCerberusConfig config) {
        this.context = context;
        this.client = client;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!this.config.dodgeLava() || this.context.getTarget() == null || this.context.getTarget().getNpc() == null) {
            return false;
        }

        final WorldPoint local = Players.getLocal().getWorldLocation();

        final List<Projectile> projectiles = Projectiles.getAll(1247);

        final Deque<GraphicsObject> graphics = this.client.getGraphicsObjects();

        final List<WorldPoint> fireTiles = new ArrayList<>();

        for (final Projectile projectile : projectiles) {
            fireTiles.add(WorldPoint.fromLocal(this.client, projectile.getTarget()));
        }

        for (final GraphicsObject graphic : graphics) {
            if (graphic.getId() == 1246 || graphic.getId() == 1247) {
                fireTiles.add(WorldPoint.fromLocal(this.client, graphic.getLocation()));
            }
        }

        if (fireTiles.stream().noneMatch(fire -> (fire.distanceTo(local) <= 1))) {
            return false;
        }

        final WorldArea area = this.context.getTarget().getNpc().getWorldArea();

        // closest tile next to the boss area that is not near any fire
        final WorldPoint target = area
            .toWorldPointList()
            .stream()
            .flatMap(tile -> Stream.of(tile.dy(1), tile.dy(-1), tile.dx(1), tile.dx(-1)))
            .filter(tile -> !area.contains(tile))
            .filter(tile -> fireTiles.stream().noneMatch(fire -> fire.distanceTo(tile) <= 1))
            .min(Comparator.comparingDouble((tile) -> tile.distanceTo2DHypotenuse(local)))
            .orElse(null);

        if (target == null) {
            return false;
        }

        if (!Players.getLocal().isMoving()) {
            Movement.setDestination(target);
        }

        sleep(3);

        return true;
    }

}
