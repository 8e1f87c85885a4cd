/*
 * Uses the current step's item from the inventory when the quest helper reports a matching step
 * type. run returns false unless the step type equals a stored string, the step item ID is not -1,
 * and the inventory holds that item. Once the item is found, it logs a stored message. If the item
 * offers either of two stored actions, it interacts using two other stored action names; otherwise
 * it uses the item's action at index 0. It then sleeps and returns true. The static initializer
 * fills the strings and integers.
 */
package app.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Performing detailed step")
public class DetailedStepTask extends Task {

    private final SquireQuestHelper helper;
    private static String[] stringConstants;
    /**
     * Holds 0, -1, 1, 2, 3, 4, 5, 6 at indexes 0 to 7. Index 1 is the item ID that means the step
     * has no item, and index 7 sizes the six-entry string table.
     */
    private static int[] intConstants;

    static {
        // Integers must come first, because the string table's size and both decoders read
        // intConstants; reversing the order would fail with NullPointerException.
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public DetailedStepTask(SquireQuestHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean run() {
        if (isZero(helper.getStepType().equals(stringConstants[intConstants[0]]) ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        final int itemID = helper.getStepItemId();
        // A step item ID of -1 skips straight to returning false; any other ID, for example 1, is
        // looked up in the inventory.
        if (isNotEqual(itemID, intConstants[1])) {
            Item item = Inventory.getFirst(new int[] { itemID });
            if (isNotNull(item)) {
                Log.info(stringConstants[intConstants[2]]);

                // Tests the action names at string indexes 2 and 3, and if either is present,
                // passes the names at indexes 4 and 5 to interact.
                if (isNonZero(item.hasAction(new String[] { stringConstants[intConstants[3]], stringConstants[intConstants[4]] }) ? 1 : 0)) {
                    item.interact(new String[] { stringConstants[intConstants[5]], stringConstants[intConstants[6]] });
                    "".length();
                    if (-"   ".length() > 0) {
                        return ((0x86 ^ 0x8E ^ (0x20 ^ 0x30)) & (0x3F ^ 0x28 ^ (0x11 ^ 0x3E) ^ -" ".length()) & 1) != 0;
                    }
                } else {
                    // Falls back to the action at index 0 when neither tested action name is
                    // present.
                    item.interact(intConstants[0]);
                }
                // intConstants[5] is 4, so this passes 4 to sleep.
                sleep(intConstants[5]);

                // Returns true only when an item was found and used; an item ID of -1 or an item
                // missing from the inventory returns false at the end.
                return intConstants[2] != 0;
            }
        }
        return intConstants[0] != 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            // The key index wraps by modulo, so a two-character key is applied as characters 0, 1,
            // 0, 1 across the input.
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            if (32 + 58 - 48 + 151 == 80 + 3 - -113 + 0) {
                return null;
            }
        }
        return String.valueOf(decrypted);
    }

    // Decrypts a Base64 cipher text with a key derived from the digest of the given key.
    private static String decrypt(String message, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secret);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception exception) {
            // On any exception the stack trace is printed and null is returned, so that table
            // entry holds null.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = "".length();
        intConstants[1] = -" ".length();
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
    }

    private static void initStringConstants() {
        // intConstants[7] is 6, giving indexes 0 to 5, and each index is assigned exactly once
        // below.
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[0]] = decrypt("", "");
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[3]] = decrypt("", "");
        stringConstants[intConstants[4]] = decrypt("", "");
        stringConstants[intConstants[5]] = xorDecode("", "");
        stringConstants[intConstants[6]] = decrypt("", "");
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }
}
