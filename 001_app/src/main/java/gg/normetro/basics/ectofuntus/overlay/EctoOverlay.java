/*
 * Draws a small panel in the bottom-left corner with the plugin's runtime, current task, an
 * active/inactive label and three counters, each followed by its extrapolated hourly rate. Each
 * render call reads these values fresh from the SquireEcto instance, adds a title and six lines to
 * the inherited panel, and hands drawing to OverlayPanel. Labels come from a static STRINGS table
 * filled once at class load and indexed through a parallel INTS table. INTS must be filled first,
 * because STRINGS takes its size and every slot index from it.
 */
package gg.normetro.basics.ectofuntus.overlay;

import com.google.inject.Inject;

import gg.normetro.basics.ectofuntus.SquireEcto;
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
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class EctoOverlay extends OverlayPanel {

    private final TaskManager taskManager;
    private final SquireEcto plugin;

    @Inject
    private EctoOverlay(final SquireEcto plugin) {
        this.plugin = plugin;
        // The task manager is read once here, so the plugin must already hold it when the overlay
        // is constructed; a manager set on the plugin later is not seen.
        this.taskManager = plugin.getManager();

        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    @Override
    public Dimension render(final Graphics2D graphics) {
        // Returning null skips drawing entirely while the paint is disabled, and no lines are
        // added in that case.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        final var runtime = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(STRINGS[INTS[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[1]])
                .right(Time.format(runtime))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[2]])
                .right(taskManager.getCurrentTask())
                .build());

        // The right side is one of two labels, chosen by plugin.isActive().
        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[3]])
                .right(isNonZero(plugin.isActive() ? 1 : 0) ? STRINGS[INTS[4]] : STRINGS[INTS[5]])
                .build());

        // The count and its hourly rate from ratePerHour are joined into a single right-hand
        // string.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[6]])
                .right(plugin.getRemainingBones() + "" + ratePerHour(plugin.getRemainingBones()) + "")
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[7]])
                .right(plugin.getOfferedBones() + "" + ratePerHour(plugin.getOfferedBones()) + "")
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(STRINGS[INTS[8]])
                .right(plugin.getPrayerProgress() + "" + ratePerHour(plugin.getPrayerProgress()) + "")
                .build());

        // Width is INTS[9] + INTS[10] = 258 + 20 = 278 pixels; height is INTS[0], which is 0.
        panelComponent.setPreferredSize(new Dimension(INTS[9] + INTS[10], INTS[0]));

        // OverlayPanel lays out and draws the children added above and returns the resulting size.
        return super.render(graphics);
    }

    // Extrapolates a count to an hourly rate over the time since the plugin started
    public long ratePerHour(final int value) {
        // Scales the count by one hour in milliseconds over uptime: 120 after 30 minutes gives 120
        // * 3,600,000 / 1,800,000 = 240. The quotient is truncated to int before widening to long.
        var uptime = Duration.between(plugin.getStarted(), Instant.now());
        // The flag passed to isZero is 0 only for a non-zero Duration, so the division is skipped
        // and 0 returned when uptime is zero.
        if (isZero(uptime.isZero() ? 1 : 0)) {
            return (int) ((double) value * Duration.ofHours(1).toMillis() / uptime.toMillis());
        }
        return 0L;
    }

    // <editor-fold desc="Helpers and decoders">
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStringConstants() {
        // Length comes from INTS[11] = 9, one slot for each label index 0 to 8.
        STRINGS = new String[INTS[11]];
        // Each label is decoded by one of three routines; a failed decrypt leaves null in its
        // slot.
        STRINGS[INTS[0]] = decryptDes("", "");
        STRINGS[INTS[1]] = decryptCipher("", "");
        STRINGS[INTS[2]] = decryptCipher("", "");
        STRINGS[INTS[3]] = decryptDes("", "");
        STRINGS[INTS[4]] = decryptCipher("", "");
        STRINGS[INTS[5]] = xorDecode("", "");
        STRINGS[INTS[6]] = decryptDes("", "");
        STRINGS[INTS[7]] = xorDecode("", "");
        STRINGS[INTS[8]] = xorDecode("", "");
    }

    private static void initIntConstants() {
        INTS = new int[12];
        INTS[0] = 0;
        INTS[1] = 1;
        INTS[2] = 2;
        INTS[3] = 3;
        INTS[4] = 4;
        INTS[5] = 5;
        INTS[6] = 6;
        INTS[7] = 7;
        INTS[8] = 8;
        // INTS[9] and INTS[10] are summed for the panel width, and INTS[11] sizes STRINGS.
        INTS[9] = 258;
        INTS[10] = 20;
        INTS[11] = 9;
    }

    private static void initConstants() {
        // Order matters: string setup reads its array size and slot indices from INTS.
        initIntConstants();
        initStringConstants();
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            // The key material is the whole digest of the UTF-8 key text.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            // INTS[2] = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(INTS[2], keySpec);
            // Input is Base64 text, and the decrypted bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first INTS[8] = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), INTS[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INTS[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(final String encoded, final String key) {
        // Base64-decodes the input and reads it as UTF-8 before XOR-ing it char by char.
        String input = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = INTS[0];
        for (char c : input.toCharArray()) {
            // Key chars cycle by index modulo key length: with a 3-char key, input chars 0, 1, 2,
            // 3 use key chars 0, 1, 2, 0. A key of at least one char is needed whenever the input
            // is non-empty.
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(decoded);
    }
    // </editor-fold>

    // <editor-fold desc="Field declarations">
    private static String[] STRINGS;

    /**
     * Holds the index and size values read by render and the decoders; it stays null until the
     * static block runs.
     */
    private static int[] INTS;
    // </editor-fold>

    static {
        // Runs once at class load, before any instance exists, so render always sees filled
        // tables.
        initConstants();
    }
}
