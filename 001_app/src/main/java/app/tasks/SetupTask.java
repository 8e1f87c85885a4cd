/*
 * Starts a bank trip by setting the Cerberus plugin active, but only when it is inactive, a bank
 * loadout is selected, the tracker has no target, no loot entries remain, and the selected loadout
 * reports that it needs banking. It returns true only on the run that sets the flag.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

/** Starts the bank trip when the loadout is not complete and no fight or loot is left. */
@TaskDesc(name = "Setting up", priority = 2147470312)
public class SetupTask extends Task {
    private final SquireCerberus cerberus;
    private final SquireCerberusConfig config;
    private final PrayerTracker tracker;

    @Inject
    public SetupTask(SquireCerberus cerberus, SquireCerberusConfig config, PrayerTracker tracker) {
        this.cerberus = cerberus;
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        // Any one of these stops the task: already active, no loadout chosen, a target still
        // tracked, or loot still listed.
        if (cerberus.isActive() || !config.bankLoadout().isSelected() || tracker.getTarget() != null || !cerberus.getLootEntries().isEmpty()) {
            return false;
        }
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        // A null loadout is handled the same way as one that needs no banking.
        if (loadout == null || !loadout.needsToBank()) {
            return false;
        }
        // Once active is set, the first check fails on later runs, so the task fires once per
        // trip.
        cerberus.setActive(true);
        return true;
    }
}
