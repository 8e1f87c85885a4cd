package gg.normetro.basics.cerberus.overlay;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import app.tasks.PrayerTracker;

public class CerberusOverlay extends OverlayPanel {

    private static final String TITLE = decryptDes("", "");
    private static final String RUNTIME_LABEL = decryptXor("", "");
    private static final String TARGET_LABEL = decryptCipher("", "");
    private static final String TARGET_PRESENT = decryptDes("", "");
    private static final String TARGET_ABSENT = decryptDes("", "");
    private static final String STATE_LABEL = decryptCipher("", "");
    private static final String STATE_ON = decryptCipher("", "");
    private static final String STATE_OFF = decryptXor("", "");
    private static final String KILLS_LABEL = decryptCipher("", "");
    private static final String NPCS_LABEL = decryptXor("", "");
    private static final String NPCS_EMPTY = decryptCipher("", "");
    private static final String NPCS_PRESENT = decryptDes("", "");
    private static final String ATTACKS_LABEL = decryptCipher("", "");
    private static final String TRACKER_ACTIVE_LABEL = decryptXor("", "");
    private static final String TRACKER_ON = decryptDes("", "");
    private static final String TRACKER_OFF = decryptCipher("", "");
    private static final String TICKS_LABEL = decryptDes("", "");
    private static final String TASK_LABEL = decryptCipher("", "");

    private final PrayerTracker tracker;
    private final SquireCerberus plugin;
    private final TaskManager taskManager;

    @Inject
    private CerberusOverlay(final SquireCerberus plugin, final PrayerTracker tracker) {
        this.plugin = plugin;
        this.tracker = tracker;
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {

        if(plugin.isPaintDisabled()) {
            return null;
        }

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(TITLE)

                .build());

        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(RUNTIME_LABEL)
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(TARGET_LABEL)
                .right(tracker.getTarget() != null ? TARGET_PRESENT : TARGET_ABSENT)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(STATE_LABEL)
                .right(plugin.isActive() ? STATE_ON : STATE_OFF)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(KILLS_LABEL)
                .right(plugin.getKillCount() + "" +  killsPerHour(plugin.getKillCount()) + "")
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(NPCS_LABEL)
                .right(tracker.getNpcs().isEmpty() ? NPCS_EMPTY : NPCS_PRESENT)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(ATTACKS_LABEL)
                .right(String.valueOf(tracker.getAttackCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(TRACKER_ACTIVE_LABEL)
                .right(tracker.isActive() ? TRACKER_ON : TRACKER_OFF)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(TICKS_LABEL)
                .right(String.valueOf(tracker.getTickCounter()))
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(TASK_LABEL)
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.setPreferredSize(new Dimension(258 + 20, 0));

        return super.render(graphics);
    }

    private long killsPerHour(final int count) {
        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        if (duration.isZero()) {
            return 0;
        }
        return (int)((double)count * Duration.ofHours(1L).toMillis() / duration.toMillis());
    }

    // Decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decryptXor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 text with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
