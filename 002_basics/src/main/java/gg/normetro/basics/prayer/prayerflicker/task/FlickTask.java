package gg.normetro.basics.prayer.prayerflicker.task;

import gg.normetro.basics.prayer.prayerflicker.PrayFlickerConfig;
import gg.normetro.basics.prayer.prayerflicker.SquirePrayFlick;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Flicking"
)
public class FlickTask extends Task {
    private static final String TARGET_ACTION = decodeXor("", "");
    private static final String NPC_ACTION = decodeXor("", "");

    private final PrayFlickerConfig config;
    private final SquirePrayFlick plugin;
    private final ExecutorService executorService;

    @Inject
    public FlickTask(PrayFlickerConfig config, SquirePrayFlick plugin, ExecutorService executorService) {
        this.config = config;
        this.plugin = plugin;
        this.executorService = executorService;
    }

    @Override
    public boolean run() {
        if (Skills.getBoostedLevel(Skill.PRAYER) <= 0) {
            return false;
        }
        if (!this.plugin.isEnabled()) {
            return false;
        }

        List<NPC> npcs = NPCs.getAll(npc -> npc.getInteracting() == Players.getLocal() &&
                npc.hasAction(NPC_ACTION));

        boolean shouldFlick = false;
        Actor target = Players.getLocal().getInteracting();

        if (this.config.flickInCombat() && npcs.isEmpty()) {
            shouldFlick = target != null && target.hasAction(option -> TARGET_ACTION.equals(option));
        } else {
            shouldFlick = true;
        }

        Widget orb = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);

        if (!shouldFlick) {
            if (Prayers.isQuickPrayerEnabled()) {
                WidgetPackets.widgetFirstOption(orb);
            }
            return false;
        }

        if (Prayers.isQuickPrayerEnabled()) {
            this.executorService.submit(() -> {
                WidgetPackets.widgetFirstOption(orb);
                Time.sleep(30);
                WidgetPackets.widgetFirstOption(orb);
            });
        } else if (!Prayers.isQuickPrayerEnabled()) {
            WidgetPackets.widgetFirstOption(orb);
            sleep(1);
        }

        return true;
    }

    // Decodes a Base64 string whose characters are XOR'ed with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
