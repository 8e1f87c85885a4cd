/*
 * Equips the items the quest helper lists. run() takes the required ids from SquireQuestHelper,
 * collects every inventory item whose id is among them, and interacts with each using the three
 * names in strings. The static block fills constants and then strings once at class load, and the
 * decoders read constants, so that order is required. run() returns false when nothing is required
 * or nothing matching is held, and true after interacting.
 */
package gg.normetro.basics.questing.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Items", priority = 20, blocking = true)
public class EquipStep extends Task {

    private final SquireQuestHelper plugin;

    @Inject
    public EquipStep(SquireQuestHelper plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        List<Integer> equippedRequirements = this.plugin.getEquipItemIds();
        // An empty requirement list maps to 1, so isNonZero is true and run() returns false, since
        // constants[0] is 0.
        if (isNonZero(equippedRequirements.isEmpty() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }
        // contains compares each item's boxed id with the Integer list, and every match is kept,
        // including several items with the same id.
        List<Item> items = Inventory.getAll(item -> equippedRequirements.contains(item.getId()));
        if (isNonZero(items.isEmpty() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }
        // Every matched item gets the same call with strings[0], strings[1] and strings[2]
        // (constants[3] is 2); true is then returned whatever the interactions did.
        items.forEach(item -> item.interact(strings[constants[0]], strings[constants[1]], strings[constants[3]]));
        return constants[1] != 0;
    }






    /**
     * Indices 0 to 4 hold 0, 1, 3, 2 and 8; index 0 is 1 & (1 ^ -1) = 1 & -2 = 0, and index 4 is
     * 0x63 ^ 0x6B = 8.
     */
    private static int[] constants;

    /**
     * Three slots (constants[2] = 3), filled by initStrings.
     */
    private static String[] strings;
    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length() & (" ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = "  ".length();
        constants[4] = (0x77 ^ 0x14 ^ (0x27 ^ 0x4C));
    }
    private static boolean isLessThan(int value, int limit) {
        if (value < limit) {
            return true;
        }
        return false;
    }
    private static boolean isNonZero(int value) {
        if (value != 0) {
            return true;
        }
        return false;
    }
    /**
     * Base64-decodes to UTF-8 text and XORs each char with the key char at keyIndex modulo the key
     * length, stepping both indexes by constants[1] = 1 per char.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            int nextKeyIndex = keyIndex + constants[1];
            int nextIndex = index + constants[1];
            keyIndex = nextKeyIndex;
            index = nextIndex;
            "".length();
        }
        return String.valueOf(stringBuilder);
    }
    /**
     * Decrypts a Base64 payload with the full digest of the key string as the key, in Cipher mode
     * 2 (DECRYPT_MODE); any exception prints its stack trace and gives null.
     */
    private static String decryptDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static void initStrings() {
        // Slots 0, 1 and 2 are reached through constants[0], constants[1] and constants[3]; a slot
        // holds null if its decrypt failed.
        strings = new String[constants[2]];
        strings[constants[0]] = EquipStep.decryptDigestKey("", "");
        strings[constants[1]] = EquipStep.decryptDesTruncatedKey("", "");
        strings[constants[3]] = EquipStep.decodeXor("", "");
    }
    /**
     * DES form of decryptDigestKey: the digest is cut to constants[4] = 8 bytes before the key is
     * built.
     */
    private static String decryptDesTruncatedKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    static {
        // initConstants must run first, because initStrings sizes and indexes the array from
        // constants.
        EquipStep.initConstants();
        EquipStep.initStrings();
    }
}
