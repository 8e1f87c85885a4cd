/*
 * Each run returns false unless a bank loadout is selected and the prayer tracker has no target.
 * It then reads the loadout's equipment setup. It calls Gear.swapTo only when Gear.isEquipped
 * reports the setup's ids as not worn and Inventory.contains reports them as carried. It returns
 * true only after that swap.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;

/** Out of the fight, before the bank trip is judged, wears the loadout's gear that is carried but not worn. */
@TaskDesc(name = "Equipping gear", priority = 2147470313)
public class EquipTask extends Task {
    private final SquireCerberusConfig config;
    private final PrayerTracker tracker;

    @Inject
    public EquipTask(SquireCerberusConfig config, PrayerTracker tracker) {
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        // A non-null target means a fight is being tracked, so gear is left alone.
        if (!config.bankLoadout().isSelected() || tracker.getTarget() != null) {
            return false;
        }
        BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
        // A null loadout or a loadout with no equipment setup both lead to gear being null, which
        // ends the run.
        EquipmentSetup gear = loadout == null ? null : loadout.getEquipmentSetup();
        if (gear == null || Gear.isEquipped(gear.getIds()) || !Inventory.contains(gear.getIds())) {
            return false;
        }
        Gear.swapTo(gear);
        return true;
    }
}
