/*
 * Task that, while the shared PrayerTracker has a target with an NPC, uses the first inventory
 * item whose lowercased name contains a decrypted search text, but only when the boosted Slayer
 * level is below 91. The action and search strings are decrypted once in the static initializer,
 * after the constants table is built. run returns true only after an interaction.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Eating Wild Pie",
    priority = 10
)
public class WildPieTask extends Task {
    /**
     * Holds 0, 91, 1 and 2. The values 0 and 1 serve as false and true and as string indexes, 91
     * is the Slayer level threshold, and 2 is both the string count and the cipher mode.
     */
    private static int[] constants;
    private static String[] strings;
    private final PrayerTracker tracker;

    public boolean run() {
        if (isNotNull(this.tracker.getTarget()) && !isNull(this.tracker.getTarget().getNpc())) {
            // no need to eat while the boosted Slayer level already meets constants[1]
            if (isAtLeast(Skills.getBoostedLevel(Skill.SLAYER), constants[1])) {
                return constants[0] != 0;
            }
            // The name is lowercased before contains runs, so the search string matches only if it
            // is itself in lower case.
            final Item pie = Inventory.getFirst(item -> item.getName().toLowerCase().contains(WildPieTask.strings[constants[2]]));
            if (isNull(pie)) {
                return constants[0] != 0;
            }
            pie.interact(WildPieTask.strings[constants[0]]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    @Inject
    public WildPieTask(final PrayerTracker tracker) {
        this.tracker = tracker;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[2]] = decryptCipher("", "");
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0xCF ^ 0x94) & ~(0x64 ^ 0x3F);
        constants[1] = 0x5E ^ 0x5;
        constants[2] = " ".length();
        constants[3] = "  ".length();
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    static {
        // initConstants must come first, because initStrings sizes its array from constants[3] and
        // decryptCipher reads constants[3] as its cipher mode.
        initConstants();
        initStrings();
    }

    private static boolean isAtLeast(final int value, final int limit) {
        return value >= limit;
    }

    /**
     * Hashes the key bytes and uses the digest as the secret key. It initialises the cipher in
     * mode 2, Cipher.DECRYPT_MODE, and decrypts the Base64-decoded input. Any exception is printed
     * and returns null, so either string may be null.
     */
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
