/*
 * Attacks the NPC named by the current quest step when that step calls for it. run checks, in
 * order, that no dialog is open, that the helper's step type equals a stored string, that the
 * helper supplies a step NPC, and that the helper matches one of three stored strings; any failed
 * check returns false. When all checks pass and the local player has no interaction target, it
 * interacts with the NPC using a stored action name and sleeps, then returns true. The static
 * initializer fills the stored strings and small integers once, before any instance exists.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Attacking NPC", priority = 15, blocking = true)
public class AttackNpcTask extends Task {
    /**
     * Holds 0, 3, 1, 2, 4, 5 at indexes 0 to 5, so intConstants[0] != 0 is false and
     * intConstants[2] != 0 is true; every string lookup goes through these indexes.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private final SquireQuestHelper helper;

    static {
        // Integers must be set first, because initStringConstants sizes its array from
        // intConstants[5] and both decoders read intConstants; swapping the calls would throw
        // NullPointerException during class initialization.
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public AttackNpcTask(SquireQuestHelper helper) {
        this.helper = helper;
    }

    public boolean run() {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        if (isZero(helper.getStepType().equals(stringConstants[intConstants[0]]) ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        NPC target = helper.getStepNpc();

        if (isNull(target)) {
            return intConstants[0] != 0;
        }

        // The indexes resolve to 1, 2 and 3, so the helper is checked against the three stored
        // strings other than the step type at index 0 and the action at index 4.
        if (isZero(helper.matchesAny(new String[] { stringConstants[intConstants[2]], stringConstants[intConstants[3]], stringConstants[intConstants[1]] }) ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // The attack starts only when the player has no interaction target, so while a fight is in
        // progress, repeated runs return true without clicking again.
        if (isNull(Players.getLocal().getInteracting())) {
            target.interact(stringConstants[intConstants[4]]);
            // intConstants[3] is 2, so this passes 2 to sleep.
            sleep(intConstants[3]);
        }

        return intConstants[2] != 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            // Key characters cycle by modulo, so with a three-character key, input positions 0, 1,
            // 2 and 3 use key characters 0, 1, 2 and 0.
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            if (-" ".length() >= 0 && -" ".length() < 0) {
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
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secret);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception exception) {
            // Any failure in digest lookup, cipher setup, Base64 decoding or padding is printed
            // and becomes null, and that null is stored in the string table.
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = "".length();
        intConstants[1] = "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = 4;
        intConstants[5] = 5;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[2]] = xorDecode("", "");
        stringConstants[intConstants[3]] = decrypt("", "");
        stringConstants[intConstants[1]] = xorDecode("", "");
        stringConstants[intConstants[4]] = decrypt("", "");
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }
}
