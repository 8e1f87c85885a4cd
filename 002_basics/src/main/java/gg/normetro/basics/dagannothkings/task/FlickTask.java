package gg.normetro.basics.dagannothkings.task;

import gg.normetro.basics.dagannothkings.DagannothKingConfig;
import gg.normetro.basics.dagannothkings.SquireDagannothKings;
import gg.normetro.basics.dagannothkings.manager.DagannothKingManager;
import gg.normetro.basics.dagannothkings.manager.OverheadTracker;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking")
public class FlickTask extends Task {

    private final OverheadTracker overheadTracker;
    // Encoded numeric constants, filled in by initIntConstants
    private static int[] intConstants;
    private final DagannothKingManager manager;
    private final DagannothKingConfig config;
    private final SquireDagannothKings plugin;

    static {
        initIntConstants();
    }

    @Override
    public boolean run() {
        Static.getClient().getTickCount();
        Prayer currentPrayer = this.overheadTracker.getOverheadOn(intConstants[0], this.manager.kingAlive());
        Prayer queuePrayer = this.overheadTracker.getOverheadOn(intConstants[1], this.manager.kingAlive());
        List<Prayer> prayers = new ArrayList<>();
        prayers.add(queuePrayer);
        "".length();

        // Turn off the current overhead if it differs from the one needed next
        if (isNotNull(currentPrayer) && isDifferent(currentPrayer, queuePrayer)
                && isNonZero(Prayers.isEnabled(currentPrayer) ? 1 : 0)) {
            Widget prayerWidget = Widgets.get(currentPrayer.getWidgetInfo());
            WidgetPackets.widgetFirstOption(prayerWidget);
        }

        if (isNonZero(flick(prayers, intConstants[0] != 0) ? 1 : 0)) {
            sleep(intConstants[1]);
        }

        flick(prayers, intConstants[1] != 0);
        "".length();

        return intConstants[1] != 0;
    }

    private static boolean isNotNull(final Object value)
    {
        return value != null;
    }

    @Inject
    public FlickTask(final DagannothKingManager manager, final OverheadTracker overheadTracker, final DagannothKingConfig config, final SquireDagannothKings plugin) {
        this.manager = manager;
        this.overheadTracker = overheadTracker;
        this.config = config;
        this.plugin = plugin;
    }

    // Toggles the given prayers; returns true when a prayer was off and not toggled
    private boolean flick(final List<Prayer> prayers, final boolean toggleDisabled) {
        int result = intConstants[0];
        final Iterator iterator = prayers.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final Prayer prayer = (Prayer) iterator.next();
            if (isSame(prayer, Prayer.PROTECT_ITEM)) {
                "".length();
                if (null != null) {
                    return ((0x2a ^ 0x1a) & ~(0x7e ^ 0x4e) & 1) != 0;
                }
                continue;
            }
            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !isNonZero(toggleDisabled ? 1 : 0)) {
                if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
                    result = intConstants[1];
                }
            } else {
                final Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
                if (isNull(prayerWidget)) {
                    "".length();
                    if ((0xad ^ 0xa9) > (0xb0 ^ 0xb4)) {
                        return ((0x3e ^ 0x22) & ~(0x72 ^ 0x6e) & 1) != 0;
                    }
                    continue;
                }
                WidgetPackets.widgetFirstOption(prayerWidget);
                "".length();
                if ((0x68 ^ 0x16 ^ (0x7e ^ 4)) == 0) {
                    return ((69 + 135 - 98 + 72 ^ 69 + 149 - 216 + 159) & (0x15 ^ 0x68 ^ (0xb ^ 0x65) ^ -" ".length())
                            & 1) != 0;
                }
            }
            "".length();
            if (" ".length() < ((5 ^ 0x12) & ~(0x7f ^ 0x68))) {
                return ((0xce ^ 0xac) & ~(8 ^ 0x6a) & 1) != 0;
            }
        }
        return (result & 1) != 0;
    }

    private static boolean isDifferent(final Object a, final Object b)
    {
        return a != b;
    }

    private static void initIntConstants()
    {
        intConstants = new int[2];
        intConstants[0] = (0x61 ^ 0x39) & ~(0x7b ^ 0x23);
        intConstants[1] = " ".length();
    }

    private static boolean isNull(final Object value)
    {
        return value == null;
    }

    private static boolean isSame(final Object a, final Object b)
    {
        return a == b;
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    private static boolean isZero(final int value)
    {
        return value == 0;
    }
}
