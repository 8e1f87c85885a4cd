package app.tasks;

import gg.normetro.basics.cox.SquireCoxConfig;
import gg.normetro.basics.cox.SquireCoxHelper;
import gg.normetro.client.plugins.fw.Task;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public abstract class CoxTask extends Task {
    protected final SquireCoxHelper helper;
    protected final SquireCoxConfig config;

    public CoxTask(SquireCoxHelper helper, SquireCoxConfig config) {
        this.helper = helper;
        this.config = config;
    }

    public abstract int getRegionId();

    private boolean isInRegion() {
        for (int region : Static.getClient().getMapRegions()) {
            if (region == getRegionId()) {
                return true;
            }
        }
        return false;
    }

    public static final int ROOM_CODE = 5538;

    public abstract boolean isRoomActive();

    public abstract List<Prayer> getPrayers();
}
