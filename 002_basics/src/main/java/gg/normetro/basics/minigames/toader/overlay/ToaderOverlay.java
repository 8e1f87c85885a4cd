package gg.normetro.basics.minigames.toader.overlay;

import com.google.inject.Inject;

import gg.normetro.basics.minigames.toader.SquireToadKiller;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class ToaderOverlay extends OverlayPanel
{
    private final SquireToadKiller plugin;
    private final TaskManager taskManager;

    @Override
    public Dimension render(Graphics2D graphics)
    {
        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(decodedStrings[intConstants[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decodedStrings[intConstants[1]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decodedStrings[intConstants[2]])
                .right(decodedStrings[intConstants[3]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decodedStrings[intConstants[4]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decodedStrings[intConstants[5]])
                .right(String.valueOf(plugin.getBirdsKilled()))
                .build());

        int zh = intConstants[6];
        panelComponent.setPreferredSize(new Dimension(zh + intConstants[7], intConstants[0]));
        return super.render(graphics);
    }

    @Inject
    private ToaderOverlay(final SquireToadKiller plugin)
    {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    private static void initIntConstants()
    {
        intConstants = new int[0x9];
        intConstants[0] = (0x7f ^ 0x7b) & ~(0x89 ^ 0x8d);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xcd ^ 0xbd ^ (0x3b ^ 0x4f);
        intConstants[5] = 116 + 5 - 15 + 25 ^ 95 + 126 - 104 + 17;
        intConstants[6] = ~0x2464 & 0x2566;
        intConstants[7] = 0x3b ^ 0x6f ^ (0x5d ^ 0x1d);
        intConstants[8] = 0x77 ^ 0x71;
    }

    private static void initStrings()
    {
        decodedStrings = new String[intConstants[8]];
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[1]] = cipherDecrypt("", "");
        decodedStrings[intConstants[2]] = cipherDecrypt("", "");
        decodedStrings[intConstants[3]] = xorDecode("", "");
        decodedStrings[intConstants[4]] = xorDecode("", "");
        decodedStrings[intConstants[5]] = xorDecode("", "");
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
        int m = intConstants[0];
        char[] input2 = input.toCharArray();
        int length = input2.length;
        for (int i = intConstants[0]; isLessThan(i, length); ++m, ++i)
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

    private static String cipherDecrypt(final String input, final String key)
    {
        try
        {
            final SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], k);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
