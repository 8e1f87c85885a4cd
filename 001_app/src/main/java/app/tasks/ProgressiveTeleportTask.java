/*
 * Casts the teleport chosen in config, or for PROGRESSIVE the usable TeleportOption declared last.
 * While the player shows animation 714, 713 or 712, run returns true without casting, which counts
 * as busy.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.magic.teleporter.SquireTeleporterConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Teleporting")
public class ProgressiveTeleportTask extends Task {
    private final SquireTeleporterConfig config;

    @Inject
    public ProgressiveTeleportTask(SquireTeleporterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        final Player local = Players.getLocal();
        if (local == null) {
            return false;
        }
        if (local.getAnimation() == 714 || local.getAnimation() == 713 || local.getAnimation() == 712) {
            return true;
        }

        if (config.teleport() == TeleportOption.PROGRESSIVE) {
            // The list is copied because List.of cannot be modified and Collections.reverse would
            // throw. Reversing it means later-declared options are tried first.
            final List<TeleportOption> teleportOptions = new ArrayList<>(List.of(TeleportOption.values()));
            Collections.reverse(teleportOptions);
            for (TeleportOption option : teleportOptions) {
                if (!option.isUsable()) {
                    continue;
                }
                option.getSpell().cast();
                return true;
            }
        } else {
            // A fixed option that cannot be used returns false, and nothing else is tried.
            if (!config.teleport().isUsable()) {
                return false;
            }
            config.teleport().getSpell().cast();
            return true;
        }

        // Reached only under PROGRESSIVE when no option is usable.
        return false;
    }
}
