package app.tasks;

import gg.normetro.basics.dagannothkings.DagannothKingConfig;
import gg.normetro.basics.dagannothkings.SquireDagannothKings;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking")
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class FlickTask extends Task {
    private final SpawnTracker flickState;
    private final PrayerPredictor prayerMapper;
    private final DagannothKingConfig config;
    private final SquireDagannothKings dagannothKings;

    @Override
    public boolean run() {
        Static.getClient().getTickCount();

        var prediction = prayerMapper.getPredictedPrayer(0, flickState.isAnyTrackedActive());
        var prayer = prayerMapper.getPredictedPrayer(1, flickState.isAnyTrackedActive());

        List<Prayer> prayers = new ArrayList<>();
        prayers.add(prayer);

        if (prediction != null && prediction != prayer) {
            if (Prayers.isEnabled(prediction)) {
                WidgetPackets.widgetFirstOption(Widgets.get(prediction.getWidgetInfo()));
            }
        }

        // Turn enabled prayers off; true if any of them was already off.
        boolean anyAlreadyOff = flickPrayers(prayers, false);
        if (anyAlreadyOff) {
            sleep(1);
        }

        // Toggle every prayer in the list.
        flickPrayers(prayers, true);

        return true;
    }

    private boolean flickPrayers(List<Prayer> prayers, boolean keepActive) {
        boolean anyAlreadyOff = false;
        Iterator<Prayer> iterator = prayers.iterator();

        while (iterator.hasNext()) {

            Prayer prayer = iterator.next();
            if (prayer == Prayer.PROTECT_ITEM) {
                continue;
            }

            if (!Prayers.isEnabled(prayer) && !keepActive) {
                if (!Prayers.isEnabled(prayer)) {
                    anyAlreadyOff = true;
                }
            } else {

                Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
                if (prayerWidget == null) {
                    continue;
                }
                WidgetPackets.widgetFirstOption(prayerWidget);
            }
        }

        return anyAlreadyOff;
    }
}
