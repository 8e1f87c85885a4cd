/*
 * Runs one quest-helper step by using an inventory item. run() asks SquireQuestHelper for the
 * current step type and item id, finds the first matching inventory item, logs, interacts with it
 * by one of two paths, then sleeps and returns true. Every literal in run() comes from the static
 * constants and strings tables, which the static block fills once at class load. Constants are
 * filled first because initStrings and both decrypt helpers index into them. Any failed guard
 * makes run() return false without interacting.
 */
package gg.normetro.basics.questing.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Performing detailed step")
public class DetailedStep extends Task {

    private final SquireQuestHelper questHelper;

    @Inject
    public DetailedStep(SquireQuestHelper questHelper) {
        this.questHelper = questHelper;
    }

    @Override
    public boolean run() {
        String stepName = this.questHelper.getStepType();
        // Only a step whose type equals strings[0] goes on: a match maps to -1 and a mismatch to
        // 0, so isZero is true on a mismatch and run() returns 0 != 0, which is false.
        if (isZero(stepName.equals(strings[constants[0]]) ? constants[1]: constants[0])) {
            return constants[0] != 0;
        }
        // An id of -1 (constants[1]) makes notEqual false, so run() returns false before the
        // inventory is searched.
        int itemId = this.questHelper.getStepItemId();
        if (!notEqual(itemId, constants[1])) {
            return constants[0] != 0;
        }
        // Only the first inventory item with that id is used; a null result means none is held,
        // and the step ends with false.
        Item item = Inventory.getFirst(new int[]{itemId});
        if (!isNotNull(item)) {
            return constants[0] != 0;
        }
        Log.info(strings[constants[2]]);
        // If hasAction is true for strings[2] and strings[3], the item is interacted with by
        // strings[4] and strings[5]; otherwise interact(0) uses index 0, from constants[0].
        if (isNonZero(item.hasAction(strings[constants[3]], strings[constants[4]]) ? constants[1]: constants[0])) {
            item.interact(strings[constants[5]], strings[constants[6]]);
        } else {
            item.interact(constants[0]);
        }
        // Pauses for constants[5] (99 ^ 103 = 4), then returns true (constants[2] is 1) whichever
        // interaction ran.
        sleep(constants[5]);
        return constants[2] != 0;
    }






    /**
     * Indices 0 to 8 hold 0, -1, 1, 2, 3, 4, 5, 6 and 8; for example (0x2A ^ 0x60) & ~(0x46 ^ 0xC)
     * is 0x4A & ~0x4A = 0.
     */
    private static int[] constants;

    /**
     * Six slots (constants[7] = 6), filled at indices 0 to 5 by initStrings and read by run().
     */
    private static String[] strings;
    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x2A ^ 0x60) & ~(0x46 ^ 0xC);
        constants[1] = -1 ^ 0;
        constants[2] = 0 ^ 1;
        constants[3] = 1 ^ 3;
        constants[4] = 3 ^ 0;
        constants[5] = 99 ^ 103;
        // + and - bind tighter than ^, so this is 149 ^ 144 = 5; constants[8] is likewise 129 ^
        // 137 = 8.
        constants[6] = (94 + 108 - 56 + 3 ^ 39 + 130 - 67 + 42);
        constants[7] = (0x2D ^ 0x57 ^ (0xD1 ^ 0xAD));
        constants[8] = (76 + 115 - 68 + 6 ^ 59 + 19 - 51 + 110);
    }
    private static boolean isZero(int value) {
        if (value == 0) {
            return true;
        }
        return false;
    }
    private static boolean notEqual(int value, int other) {
        if (value != other) {
            return true;
        }
        return false;
    }
    private static boolean isNotNull( Object value) {
        if (value != null) {
            return true;
        }
        return false;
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
     * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at keyIndex
     * modulo the key length, so the key repeats; both indexes advance together.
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
            keyIndex++;
            index++;
        }
        return String.valueOf(stringBuilder);
    }
    /**
     * Uses the whole digest of the key string as the secret key and decrypts the Base64 payload in
     * mode constants[3] = 2, Cipher's DECRYPT_MODE; any exception is printed and null returned, so
     * a strings slot can hold null.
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
    /**
     * Runs after initConstants, because the array size and every slot index come from constants.
     */
    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = DetailedStep.decryptDesTruncatedKey("", "");
        strings[constants[2]] = DetailedStep.decodeXor("", "");
        strings[constants[3]] = DetailedStep.decryptDesTruncatedKey("", "");
        strings[constants[4]] = DetailedStep.decryptDesTruncatedKey("", "");
        strings[constants[5]] = DetailedStep.decodeXor("", "");
        strings[constants[6]] = DetailedStep.decryptDigestKey("", "");
    }
    /**
     * Works like decryptDigestKey but for DES: Arrays.copyOf keeps only the first constants[8] = 8
     * bytes of the digest, the key length DES takes.
     */
    private static String decryptDesTruncatedKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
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
        // This order is required: initStrings and the decoders read constants, which stays null
        // until initConstants runs.
        DetailedStep.initConstants();
        DetailedStep.initStrings();
    }
}
