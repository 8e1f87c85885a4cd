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

        final List<WorldPoint> walked = new ArrayList<>();

        for (final Projectile p : projectiles) {
            walked.add(WorldPoint.fromLocal(this.client, p.getTarget()));
        }

        for (final GraphicsObject p : graphics) {
            if (p.getId() == 1246 || p.getId() == 1247) {
                walked.add(WorldPoint.fromLocal(this.client, p.getLocation()));
            }
        }

        if (walked.stream().noneMatch(x -> (x.distanceTo(local) <= 1))) {
            return false;
        }

        final WorldArea area = this.context.getTarget().getNpc().getWorldArea();

        // closest tile next to the boss area that is not near any fire
        final WorldPoint target = area
            .toWorldPointList()
            .stream()
            .flatMap(x -> Stream.of(x.dy(1), x.dy(-1), x.dx(1), x.dx(-1)))
            .filter(x -> !area.contains(x))
            .filter(x -> walked.stream().noneMatch(y -> y.distanceTo(x) <= 1))
            .min(Comparator.comparingDouble((x) -> x.distanceTo2DHypotenuse(local)))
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
