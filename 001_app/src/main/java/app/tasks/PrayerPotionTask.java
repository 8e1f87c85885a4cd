/*
 * Task that, while the shared PrayerTracker has a target with an NPC, interacts with a prayer item
 * once prayer points fall below the configured thresholds. run picks the first inventory item
 * whose name starts with either of two decrypted prefixes and interacts with it using a third
 * decrypted string. It returns true only when it interacts. The static initializer must run
 * initConstants before initStrings, because the string indexes and cipher settings come from the
 * constants table.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
    name = "Drinking prayer potion",
    priority = 150
)
public class PrayerPotionTask extends Task {
    /**
     * Indices 0 to 4 hold 0, 1, 2, 3 and 8. The values 0 and 1 double as the false and true
     * results, 2 is the cipher mode, 3 is the string count and 8 is the DES key length.
     */
    private static int[] constants;
    private static String[] strings;
    private final PrayerTracker state;
    private final SquireCerberusConfig config;

    private static boolean isZero(final int value) {
        return value == 0;
    }

    static {
        initConstants();
        initStrings();
    }

    @Inject
    private PrayerPotionTask(final SquireCerberusConfig config, final PrayerTracker state) {
        this.config = config;
        this.state = state;
    }

    private static void initConstants() {
        constants = new int[5];
        // Both operands are 0x55, so the mask clears every bit and the value is 0.
        constants[0] = (0x2B ^ 0x7E) & ~(0xF9 ^ 0xAC);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (0x11 ^ 0x42) ^ (0xCD ^ 0x96);
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * keyIndex % key length, cycling through the key. With a three-character key, characters 0 to
     * 4 use key characters 0, 1, 2, 0, 1. A zero-length key throws ArithmeticException as soon as
     * there is any decoded text.
     */
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ((0x3D ^ 0x49 ^ (0x3C ^ 0x4C)) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptCipher("", "");
        strings[constants[2]] = decryptDes("", "");
    }

    private static boolean isAtLeast(final int value, final int limit) {
        return value >= limit;
    }

    public boolean run() {
        if (isNotNull(this.state.getTarget()) && !isNull(this.state.getTarget().getNpc())) {
            // The drinkAtPrayer threshold applies only when the NPC list is empty. The
            // drinkAtPrayerGhost check below runs in every case, so points at or above it always
            // skip drinking.
            if (isAtLeast(Prayers.getPoints(), this.config.drinkAtPrayer()) && isNotZero(this.state.getNpcs().isEmpty() ? 1 : 0)) {
                return constants[0] != 0;
            }
            if (isAtLeast(Prayers.getPoints(), this.config.drinkAtPrayerGhost())) {
                return constants[0] != 0;
            }
            final Item potion = Inventory.getFirst(item -> {
                int match;
                // match is 0 only when the name starts with neither strings[1] nor strings[2], so
                // the filter accepts an item carrying either prefix.
                if (isZero(item.getName().startsWith(PrayerPotionTask.strings[constants[1]]) ? 1 : 0)
                        && !isNotZero(item.getName().startsWith(PrayerPotionTask.strings[constants[2]]) ? 1 : 0)) {
                    match = constants[0];
                }
                else {
                    match = constants[1];
                }
                return (match & 1) != 0;
            });
            if (isNull(potion)) {
                return constants[0] != 0;
            }
            potion.interact(PrayerPotionTask.strings[constants[0]]);
            // This is the only path that returns true, after an interaction; every other path
            // returns false.
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    /**
     * Hashes the key bytes and uses the digest as the secret key. It initialises the cipher in
     * mode 2, Cipher.DECRYPT_MODE, and decrypts the Base64-decoded input. Any exception is printed
     * and yields null, so entries in strings may be null.
     */
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to 8 bytes, the key size DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static boolean isNotZero(final int value) {
        return value != 0;
    }
}
