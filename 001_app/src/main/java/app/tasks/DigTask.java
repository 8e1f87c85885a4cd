/*
 * Walks to the current step's location and digs there when the quest helper reports a matching
 * step type. run returns false if the step type differs or no location is given. While the player
 * is not on that exact point, it issues a walk and returns true, so digging happens on a later
 * call after arrival. On the point it finds inventory item 952 and interacts with it using a
 * stored action name, returning true, or returns false if the item is absent.
 */
package app.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Performing dig task")
public class DigTask extends Task
{

    /**
     * Field injection leaves helper null until the injector fills it, so run needs an injected
     * instance.
     */
    @Inject
    private SquireQuestHelper helper;

    private static String[] stringConstants;
    /**
     * Holds 0, 1, 952, 2, 8. Index 3 (value 2) both sizes the two-entry string table and serves as
     * Cipher.DECRYPT_MODE, and index 4 is the DES key length.
     */
    private static int[] intConstants;

    static {
        // intConstants must exist first, since initStringConstants reads it for the array size and
        // indexes, and so do both decoders.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[1]] = desDecrypt("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats by modulo, so input position 5 with a three-character key uses key
            // character 2.
            decrypted.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            "".length();
            keyIndex++;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(decrypted);
    }

    // DES key is the first 8 bytes of the digest of the given key.
    private static String desDecrypt(String encryptedText, String key) {
        try {
            // The digest is cut to intConstants[4] = 8 bytes, the key length DES uses.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception exception) {
            // Failures print a stack trace and yield null, which then sits in stringConstants.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = "".length();
        intConstants[1] = " ".length();
        intConstants[2] = 952;
        intConstants[3] = "  ".length();
        intConstants[4] = 8;
    }

    @Override
    public boolean run() {
        if (isZero(helper.getStepType().equals(stringConstants[intConstants[0]]) ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        final WorldPoint endGoal = helper.getStepLocation();
        if (isNull(endGoal)) {
            return intConstants[0] != 0;
        }

        // WorldPoint equality needs the exact x, y and plane, so standing one tile away still
        // triggers another walk and a true return.
        if (isZero(Players.getLocal().getWorldLocation().equals(endGoal) ? 1 : 0)) {
            Movement.walkTo(endGoal);
            "".length();
            return intConstants[1] != 0;
        }

        // Looks up inventory item ID 952 by its number alone; if it is absent, the task returns
        // false even on the target point.
        Item trowel = Inventory.getFirst(new int[] { intConstants[2] });
        if (isNull(trowel)) {
            return intConstants[0] != 0;
        }

        // Interacts using the action name at string index 1 and returns true without sleeping.
        trowel.interact(stringConstants[intConstants[1]]);

        return intConstants[1] != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }
}
