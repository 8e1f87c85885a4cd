/*
 * A plugin that lists five task classes for the base plugin and holds shared state that those
 * tasks and the overlay can read and change through public accessors: counters for offered bones,
 * remaining bones and prayer progress, plus an active flag. Starting logs a message and adds the
 * overlay, and stopping removes it. Every index, initial value and message comes from two static
 * tables, built in a fixed order when the class loads. offerFirstBone finds an inventory item by
 * two ids and interacts with it only when it offers a matching action.
 */
package gg.normetro.basics.ectofuntus;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.basics.ectofuntus.overlay.EctoOverlay;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import app.tasks.BankItemsTask;
import app.tasks.GrindBonesTask;
import app.tasks.PrayWithBonemealTask;
import app.tasks.SlimeCollectionTask;
import app.tasks.TraverseToBankTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Ectofuntus",
        description = "Gets you those HCIM prayer levels",
        enabledByDefault = false
)
public class SquireEcto extends SquirePlugin {
    @Provides
    SquireEctoConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireEctoConfig.class);
    }

    @Override
    protected void onStart() {
        // The first table entry serves both as the string index here and as the initial value of
        // the counters below.
        Log.info(strings[ints[0]]);
        overlayManager.add(ectoOverlay);
    }

    @Override
    protected void onStop() {
        // Removing the overlay keeps it from being drawn after the plugin stops.
        overlayManager.remove(ectoOverlay);
    }

    // Tasks
    @Override
    protected Class<?>[] tasks() {
        // Slots are filled at indexes taken from the int table, and any slot left unassigned stays
        // null.
        Class<?>[] tasks = classArrayOf(ints[1]);
        tasks[ints[0]] = TraverseToBankTask.class;
        tasks[ints[2]] = BankItemsTask.class;
        tasks[ints[3]] = GrindBonesTask.class;
        tasks[ints[4]] = PrayWithBonemealTask.class;
        tasks[ints[5]] = SlimeCollectionTask.class;
        return tasks;
    }

    /**
     * Instance field initializers run after the static block has finished, so the table is already
     * filled when this reads it.
     */
    private boolean active = ints[0] != 0;

    private int offeredBones = ints[0];
    public void setOfferedBones(int value) {
        this.offeredBones = value;
    }
    public int getOfferedBones() {
        return this.offeredBones;
    }

    private int remainingBones = ints[0];
    public void setRemainingBones(int remainingBones) {
        this.remainingBones = remainingBones;
    }
    public int getRemainingBones() {
        return remainingBones;
    }

    /**
     * This counter is set in the constructor rather than at its declaration, still from the same
     * table entry.
     */
    private int prayerProgress;
    public void setPrayerProgress(int value) {
        this.prayerProgress = value;
    }
    public int getPrayerProgress() { return this.prayerProgress; }

    @Inject
    private EctoOverlay ectoOverlay;

    @Inject
    private OverlayManager overlayManager;

    /**
     * This class never reads the flag itself; callers set it and read it.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean offerFirstBone() {
        // Looks up the first inventory item by two ids from the table, and a null result means
        // none was found.
        Item bone = Inventory.getFirst(ints[6], ints[7]);
        // With nothing to offer, it logs a decoded message and returns the boolean form of the
        // first table entry.
        if (isNull(bone)) {
            Log.info(strings[ints[2]]);
            return ints[0] != 0;
        }

        // The action check is turned into 1 or 0 so it can pass through isNonZero. It tests one
        // decoded action name and then interacts using another decoded string.
        if (isNonZero(bone.hasAction(strings[ints[3]]) ? 1 : 0)) {
            bone.interact(strings[ints[4]]);
            return boolOf(ints[2]);
        }

        // Reached when an item was found but does not list the checked action.
        return boolOf(ints[0]);
    }

    public SquireEcto() {
        this.prayerProgress = ints[0];
    }

    private static String[] strings;
    private static int[] ints;

    static {
        // The int table must be built before the strings, because initStrings takes its array size
        // and indexes from it.
        initIntConstants();
        initStrings();
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean boolOf(final int value) {
        return value != 0;
    }

    private static void initIntConstants() {
        ints = new int[]
        {
                (0x9a ^ 0x91 ^ " ".length()) & (79 + 66 - 45 + 100 ^ 10 + 48 - -75 + 61 ^ -" ".length()), 3 ^ 6, " ".length(), "  ".length(), "   ".length(), 0x83 ^ 0xc5 ^ (0xe0 ^ 0xa2), -(~0x1258 & 0x7f5d) & (~0x200 & 0x7f9f), -(~0x2b0 & 0x6bb4) & (~0x40 & 0x79df), 81 + 133 - 211 + 155 ^ 131 + 13 - 1 + 7
        };
    }

    private static void initStrings() {
        // The string array is sized from the int table, and any index that is not written stays
        // null.
        strings = new String[ints[5]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decodeXor("", "");
    }

    // Decodes a Base64 string and XORs it with the repeated key characters.
    private static String decodeXor(final String encoded, final String key) {
        // The decoded Base64 bytes are read back as UTF-8 text, so the XOR below works on chars,
        // not on bytes.
        final String data = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        final char[] chars;
        final int length = (chars = data.toCharArray()).length;
        int i = ints[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            // The modulo repeats the key over the data. For example, a 3-char key XORs data chars
            // 0, 1, 2 and 3 with key chars 0, 1, 2 and 0.
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            if (2 < 0) {
                return null;
            }
            ++i;
            "".length();
            if (4 < 2) {
                return null;
            }
            continue;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of the digest of the given key.
    private static String decryptDes(final String encoded, final String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to the length in the table, because
            // a DES key spec takes a fixed eight-byte key.
            final byte[] hash = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]);
            final SecretKeySpec keySpec = new SecretKeySpec(hash, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is passed as a table value rather than a named Cipher constant.
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string, keyed by the digest of the given key.
    private static String decrypt(final String encoded, final String key) {
        try {
            // Unlike decryptDes, this uses the full digest as key material without truncating it.
            final byte[] hash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(hash, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used by offerFirstBone to detect that no matching item was found.
     */
    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static Class<?>[] classArrayOf(final int length) {
        return new Class[length];
    }
}
