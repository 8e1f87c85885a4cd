/*
 * While a bank trip is active and the tracker reports a known map region, casts Falador Teleport
 * if the spell can be cast. It then sleeps 5 and returns true. SetupTask sets the active flag this
 * task requires, and the task keeps firing while that flag and the other conditions hold.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

/** On the bank trip, teleports from the lair towards the bank (Falador). */
@TaskDesc(name = "Teleporting", priority = 2147470311, blocking = true)
public class TeleportTask extends Task {
    private final SquireCerberus cerberus;
    private final PrayerTracker tracker;

    @Inject
    public TeleportTask(SquireCerberus cerberus, PrayerTracker tracker) {
        this.cerberus = cerberus;
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        // All three must hold; any one failing returns false without casting.
        if (!cerberus.isActive() || !tracker.inKnownMapRegion() || !SpellBook.Standard.FALADOR_TELEPORT.canCast()) {
            return false;
        }
        Magic.cast(SpellBook.Standard.FALADOR_TELEPORT);
        sleep(5);
        return true;
    }
}
