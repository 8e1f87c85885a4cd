package app.tasks;

import gg.normetro.basics.sarachnis.SarachnisConfig;
import gg.normetro.basics.sarachnis.SquireSarachnis;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Flicking"
)
public class FlickingTask extends Task
{

    private final SquireSarachnis sarachnis;
    private final SarachnisConfig config;

    @Inject
    public FlickingTask(SarachnisConfig config, SquireSarachnis sarachnis) {
        this.config = config;
        this.sarachnis = sarachnis;
    }

    private boolean disableAllPrayers()
    {
        for (Prayer prayer : Prayer.values())
        {
            if (Prayers.isEnabled(prayer))
            {
                Prayers.toggle(prayer);
            }
        }
        return false;
    }

    public boolean run() {
        if (Skills.getBoostedLevel(Skill.PRAYER) <= 0)
        {
            return false;
        }

        List<Prayer> prayers = new ArrayList<Prayer>();
        NPC sarachnis = NPCs.getNearest(8713);
        if (!new WorldArea(1830, 9889, 24, 23, 0).contains(Players.getLocal()))
        {
            return false;
        }
        if (sarachnis == null)
        {
            disableAllPrayers();
            return false;
        }

        if (Players.getLocal()
                .getWorldArea()
                .canMelee(Static.getClient().getTopLevelWorldView(), sarachnis.getWorldArea()))
        {
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        }
        else
            {
                prayers.add(Prayer.PROTECT_FROM_MISSILES);
            }
        if (config.flickPiety())
        {
            prayers.add(Prayer.PIETY);
        }
        else {
            prayers.add(Prayer.ULTIMATE_STRENGTH); prayers.add(Prayer.INCREDIBLE_REFLEXES);
        }

        // Turn the active ones off first, then switch every prayer back on
        for (Prayer prayer : prayers)
        {
            if (!Prayers.isEnabled(prayer))
            {
                continue;
            }
            WidgetPackets.widgetFirstOption(Widgets.get(prayer.getWidgetInfo()));
        }

        for (Prayer prayer : prayers)
        {
            if (!Prayers.isEnabled(prayer))
            {
                sleep(1);
            }
            WidgetPackets.widgetFirstOption(Widgets.get(prayer.getWidgetInfo()));
        }

        return true;
    }
}
