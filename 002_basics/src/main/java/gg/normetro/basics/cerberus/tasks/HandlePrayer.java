package gg.normetro.basics.cerberus.tasks;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
import app.tasks.PhaseEntry;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling prayer", priority = 100)
public class HandlePrayer extends Task {
    private static int[] constants;
    private final PrayerTracker cerberusManager;

    @Inject
    private HandlePrayer(final PrayerTracker cerberusManager) {
        super();
        this.cerberusManager = cerberusManager;
    }

    static {
        HandlePrayer.initConstants();
    }

    @Override
    public boolean run() {
        if (!HandlePrayer.isNonZero(this.cerberusManager.inKnownMapRegion() ? 1 : 0) || !HandlePrayer.isNotNull(this.cerberusManager.getTarget()) || HandlePrayer.isNull(this.cerberusManager.getTarget().getNpc())) {
            return this.disable();
        }
        final List<PhaseEntry> attacks = this.cerberusManager.getAttackTicks();
        Prayer desiredPrayer;
        if (HandlePrayer.isNotNull(attacks) && !HandlePrayer.isNonZero(attacks.isEmpty() ? 1 : 0)) {
            desiredPrayer = attacks.get(HandlePrayer.constants[0]).getStyle().getPrayer();
        } else {
            desiredPrayer = this.cerberusManager.getPrayer();
            if (null != null) {
                return false;
            }
        }
        while (HandlePrayer.isNull(desiredPrayer)) {
            return this.disable();
        }
        if (HandlePrayer.isNonZero(Prayers.isEnabled(desiredPrayer) ? 1 : 0)) {
            WidgetPackets.widgetFirstOption(Widgets.get(desiredPrayer.getWidgetInfo()));
            if (-" ".length() >= " ".length()) {
                return ((0x4D ^ 0x1E) << (0xB9 ^ 0xB4) & ~((0x60 ^ 0x41) << (0x7E ^ 0x79))) != 0;
            }
        }
        else if (Prayers.getPoints() > 0) {
            this.sleep(HandlePrayer.constants[1]);
        }
        if (HandlePrayer.isNonZero(Prayers.isEnabled(Prayer.PIETY) ? 1 : 0)) {
            WidgetPackets.widgetFirstOption(Widgets.get(Prayer.PIETY.getWidgetInfo()));
            if ((0x4E ^ 0x4B) <= 0) {
                return ((129 + 251 - 306 + 239 ^ 29 + 181 - 49 + 30) >>> (0x45 ^ 0x41) & (0x2D ^ 0x27) - " ".length() ^ (0x70 ^ 0x42) << (0x12 ^ 0x17)) != 0x0;
            }
        }
        else if (Prayers.getPoints() > 0) {
            this.sleep(HandlePrayer.constants[1]);
        }
        // toggle both prayers again to complete the flick
        WidgetPackets.widgetFirstOption(Widgets.get(Prayer.PIETY.getWidgetInfo()));
        WidgetPackets.widgetFirstOption(Widgets.get(desiredPrayer.getWidgetInfo()));
        return HandlePrayer.constants[1] != 0;
    }

    private static void initConstants() {
        (constants = new int[2])[0] = 0;
        HandlePrayer.constants[1] = " ".length();
    }

    private boolean disable() {
        final Prayer[] values;
        final int length = (values = Prayer.values()).length;
        int i = HandlePrayer.constants[0];
        while (isLessThan(i, length)) {
            final Prayer value = values[i];
            if (HandlePrayer.isNonZero(Prayers.isEnabled(value) ? 1 : 0)) {
                Prayers.toggle(value);
            }
            ++i;
            "".length();
            if (-"   ".length() >= 0) {
                return (87 + 29 - 64 + 136 ^ 67 + 60 - 12 + 30) == 0x0;
            }
        }
        return HandlePrayer.constants[0] != 0;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
