/*
 * Banks the inventory. When the inventory is not full, it only records the nearest bank location
 * and returns false. When the bank is open, it deposits everything except items named
 * decodedStrings[3]. Otherwise it interacts with the nearest bank object that offers
 * decodedStrings[1], or tries Bank.open, or walks to the stored bank area. Booleans are turned
 * into 1 or 0 through the constants table, where constants[0] is 0 and constants[1] is 1. The
 * constants must be set before decodedStrings is filled, and the static block does them in that
 * order.
 */
package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking", priority = 10, blocking = true)
public class ShopBankingTask extends Task {

    /**
     * Holds the cached nearest bank. It is set on a run with a non-full inventory, or just before
     * walking, and then reused on later runs.
     */
    private BankLocation bankLocation;

    /**
     * Four texts, at indexes constants[0] to constants[3], which are 0 to 3.
     */
    private static String[] decodedStrings;
    private static int[] constants;

    public boolean run() {
        // Testing isFull() ? 1 : 0 for zero is the same as testing that the inventory is not full.
        // A full inventory gives 1 and skips this branch.
        if (isZero(Inventory.isFull() ? constants[1] : constants[0])) {
            if (isNull(bankLocation)) {
                bankLocation = BankLocation.getNearest();
            }

            // constants[0] is 0, so this returns false.
            return constants[0] != 0;
        } else if (isNonZero(Bank.isOpen() ? constants[1] : constants[0])) {
            // Items whose name equals decodedStrings[3] exactly are kept; all others are
            // deposited.
            Bank.depositAllExcept(bankItem -> bankItem.getName().equals(decodedStrings[constants[3]]));
            return constants[1] != 0;
        } else {
            // The object is found by the name in decodedStrings[0]. The action tested is
            // decodedStrings[1], but the one sent is decodedStrings[2].
            TileObject bankObject = TileObjects.getNearest(decodedStrings[constants[0]]);
            if (isNotNull(bankObject)
                    && isNonZero(bankObject.hasAction(decodedStrings[constants[1]]) ? constants[1] : constants[0])) {
                bankObject.interact(decodedStrings[constants[2]]);
                return constants[1] != 0;
            } else {
                // If Bank.open returns true the run ends here; otherwise the player walks toward
                // the bank.
                if (isNonZero(Bank.open() ? constants[1] : constants[0])) {
                    return constants[1] != 0;
                }

                // the task may start with a full inventory, before the bank was looked up
                if (isNull(bankLocation)) {
                    bankLocation = BankLocation.getNearest();
                }

                Movement.walkTo(bankLocation.getArea());
                return constants[1] != 0;
            }
        }
    }

    // Fills the table of numeric constants used throughout this task.
    private static void initConstants() {
        constants = new int[5];
        // Evaluates to 0, because 2 and 16 share no set bits, so the first AND is already 0.
        constants[0] = 2 & 16 & 21 & ~27;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private static boolean isZero(int x) {
        return x == 0;
    }

    private static void initStrings() {
        // The array has constants[4] slots, i.e. 4. constants must be set first, or this line
        // would read a null array.
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[1]] = decodeXor("", "");
        decodedStrings[constants[2]] = decodeXor("", "");
        decodedStrings[constants[3]] = decodeXor("", "");
    }

    static {
        initConstants();
        initStrings();
    }

    // Decrypts Base64 ciphertext with a key taken from a digest of the key text.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyByteArray = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyByteArray, "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up for
            // decryption.
            cipher.init(constants[2], secretKeySpec);
            byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both the key index and the loop counter start at constants[0], which is 0.
        int keyIndex = constants[0];
        char[] encodedChars = encoded.toCharArray();
        int encodedCharCount = encodedChars.length;

        for(int i = constants[0]; isLess(i, encodedCharCount); ++i) {
            char encodedChar = encodedChars[i];
            output.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(output);
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }
}
