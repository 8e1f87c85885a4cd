package app.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerPredictor
{
    private static int[] constants;

    static
    {
        PrayerPredictor.initConstants();
    }

    private final Client client;
    private final Map<Integer, Prayer> prayersByTick = new HashMap<>();

    private static void initConstants()
    {
        constants = new int[4];
        constants[0] = 104;
        constants[1] = 0;
        constants[2] = 2267;
        constants[3] = 4;
    }

    private void schedulePrayer(final int ticksAhead, final Prayer prayer)
    {
        final int tick = client.getTickCount() + ticksAhead;
        if (PrayerPredictor.isTrue(prayersByTick.containsKey(tick) ? 1 : 0))
        {
            final Prayer scheduled = prayersByTick.get(tick);

            if (PrayerPredictor.isSame(scheduled, Prayer.PROTECT_FROM_MISSILES))
            {
                return; // keep an already scheduled ranged protection
            }
        }
        prayersByTick.put(client.getTickCount() + ticksAhead, prayer);
    }

    // Schedules the protection prayer when a profiled NPC plays its attack animation.
    @Subscribe
    public void onAnimationChanged(final AnimationChanged event)
    {
        final Actor actor = event.getActor();
        if (PrayerPredictor.isTrue(actor instanceof Player ? 1 : 0))
        {
            return;
        }

        final AttackProfile profile = AttackProfile.forNpc((NPC) actor);
        if (PrayerPredictor.isNull(profile))
        {
            return;
        }

        // ignore anything but the attack animation
        if (PrayerPredictor.isNotEqual(actor.getAnimation(), profile.getAttackAnimation()))
        {
            return;
        }

        if (PrayerPredictor.isEqual(profile.getId(), constants[0]))
        {
            System.out.println(profile.getPrayer());
            schedulePrayer(constants[1], profile.getPrayer());
            return;
        }

        if (PrayerPredictor.isEqual(profile.getId(), constants[2]))
        {
            schedulePrayer(constants[1], profile.getPrayer());
            return;
        }

        schedulePrayer(constants[3], profile.getPrayer());
    }

    // Falls back to magic or item protection when nothing is scheduled for that tick.
    public Prayer getPredictedPrayer(final int ticksAhead, final boolean isMinion)
    {
        return prayersByTick.getOrDefault(client.getTickCount() + ticksAhead,
                (isMinion) ? Prayer.PROTECT_FROM_MAGIC : Prayer.PROTECT_ITEM);
    }

    @Inject
    public PrayerPredictor(final Client client)
    {
        this.client = client;
    }

    private static boolean isNull(final Object value)
    {
        if (value == null)
        {
            return true;
        }
        return false;
    }

    private static boolean isNotEqual(final int a, final int b)
    {
        if (a != b)
        {
            return true;
        }
        return false;
    }

    private static boolean isEqual(final int a, final int b)
    {
        if (a == b)
        {
            return true;
        }
        return false;
    }

    private static boolean isSame(final Object a,
            final Object b)
    {
        if (a == b)
            return true;
        return false;
    }

    private static boolean isTrue(final int value)
    {
        if (value != 0)
        {
            return true;
        }
        return false;
    }
}
