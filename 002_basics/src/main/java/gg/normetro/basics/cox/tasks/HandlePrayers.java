package gg.normetro.basics.cox.tasks;

import gg.normetro.basics.cox.SquireCoxConfig;
import gg.normetro.basics.cox.SquireCoxHelper;
import gg.normetro.client.plugins.fw.Task;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

/**
 * A {@link Task} base for prayer handling in a specific region
 */
public abstract class HandlePrayers extends Task
{
    public static final int GHOST_POSE_ANIM = 5538;

    protected final SquireCoxConfig config;
    protected final SquireCoxHelper cox;

    /**
     * @return the {@link Prayer}s associated with this {@link Task}
     */
    public abstract List<Prayer> getPrayers();

    /**
     * @return whether custom conditions have been met for this {@link Task} to be active
     */
    public abstract boolean active();

    /**
     * @return whether any of the currently loaded map regions matches {@link #region()}
     */
    private boolean inRegion()
    {
        Client client = Static.getClient();
        int[] regions = client.getMapRegions();

        for (int region : regions)
        {
            if (region == region())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the region ID of the room
     */
    public abstract int region();

    public HandlePrayers(SquireCoxHelper cox, SquireCoxConfig config)
    {
        this.cox = cox;
        this.config = config;
    }
}
