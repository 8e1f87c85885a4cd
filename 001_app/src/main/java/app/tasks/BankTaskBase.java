package app.tasks;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class BankTaskBase extends Task {
    protected final SquireCerberus cerberus;
    protected final SquireCerberusConfig config;
    protected final PrayerTracker tracker;

    protected BankTaskBase(SquireCerberus cerberus, SquireCerberusConfig config, PrayerTracker tracker) {
        this.cerberus = cerberus;
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public boolean run()
    {
        if (!config.bankLoadout().isSelected()) return false;
        if (!cerberus.isActive()) return false;
        if (!Bank.isOpen()) return false;
        if (tracker.isActive()) tracker.setActive(false);
        return performBank();
    }

    public abstract boolean performBank();
}
