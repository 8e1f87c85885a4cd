package gg.normetro.basics.minigames.toader;

import gg.normetro.basics.minigames.toader.overlay.ToaderOverlay;
import gg.normetro.basics.minigames.toader.tasks.AttackChompy;
import gg.normetro.basics.minigames.toader.tasks.InflateToad;
import gg.normetro.basics.minigames.toader.tasks.PlantToads;
import gg.normetro.basics.minigames.toader.tasks.RefillBellows;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import lombok.Getter;
import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(name = "Squire Chompy Killer", description = "Kills Toad and Chomp", enabledByDefault = false)
@SquireUtil
public class SquireToadKiller extends SquirePlugin
{
    @Inject
    private ToaderOverlay paint;
    @Getter
    private int birdsKilled;
    @Inject
    private OverlayManager overlayManager;

    protected void onStart()
    {
        overlayManager.add(this.paint);
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage)
    {
        if (chatMessage.getType() != ChatMessageType.GAMEMESSAGE && chatMessage.getType() != ChatMessageType.SPAM)
        {
        }
        else
        {
            boolean delegate = chatMessage.getMessage().contains(SquireToadKiller.decodedStrings[intConstants[1]]);
            if (delegate)
            {
                this.birdsKilled += intConstants[2];
            }
        }
    }

    protected void onStop()
    {
        this.overlayManager.remove(paint);
    }

    protected Class<?>[] tasks()
    {
        Class<?>[] classList = new Class<?>[intConstants[0]];
        classList[intConstants[1]] = AttackChompy.class;
        classList[intConstants[2]] = PlantToads.class;
        classList[intConstants[3]] = RefillBellows.class;
        classList[intConstants[4]] = InflateToad.class;
        return classList;
    }

    private static void initIntConstants()
    {
        intConstants = new int[0x5];
        intConstants[0] = 0x5d ^ 0x2a ^ (0xe4 ^ 0x97);
        intConstants[1] = (24 + 54 - 19 + 101 ^ 84 + 147 - 89 + 25) & (26 + 16 - -16 + 76 ^ 57 + 4 - -26 + 42 ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
    }

    private static void initStrings()
    {
        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[1]] = xorDecode("", "");
    }

    private static int[] intConstants;

    private static String[] decodedStrings;

    static
    {
        initIntConstants();
        initStrings();
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] key2 = key.toCharArray();
        int m = intConstants[1];
        char[] input2 = input.toCharArray();
        int length = input2.length;
        for (int i = intConstants[1]; isLessThan(i, length); ++m, ++i)
        {
            char c = input2[i];
            output.append((char) (c ^ (key2[m % key2.length])));
        }
        return String.valueOf(output);
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }
}
