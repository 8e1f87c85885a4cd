/*
 * Picks an option in an open dialog for the quest helper, after letting the options sit for two
 * passes. run returns false unless the helper is enabled, a dialog is open whose name lacks the
 * text in strings[0], and options are showing. It then tries three text rules in order, each
 * choosing a fixed stored option when a matching one exists, and otherwise chooses a random option
 * index starting at 1. The texts come from a static table built once by the static initializer,
 * which fills the number table first because the text slots and the decoders index into it.
 */
package app.tasks;

import com.google.inject.Inject;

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

import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Pressing Dialog Option",
        priority = 15,
        blocking = true
)
public class PressDialogOptionTask extends Task
{
    /**
     * Eight decoded texts filled by initStrings; a slot whose cipher decoding fails holds null.
     */
    private static String[] strings;
    /**
     * Each slot holds its own index, so constants[n] is n; with slot 0 being 0, constants[0] != 0
     * is false and constants[1] != 0 is true.
     */
    private static int[] constants;
    /**
     * Counts passes through run that reached the wait check; it goes back to 0 before any option
     * is chosen.
     */
    private int dialogAttempts;
    private final SquireQuestHelper questHelper;

    static {
        // Must run before initStrings, which sizes its table and picks its slots through
        // constants.
        PressDialogOptionTask.initConstants();
        PressDialogOptionTask.initStrings();
    }


    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    public boolean run()
    {
        // run returns false on every skip path and true whenever it waits or chooses.
        if (isZero(questHelper.isEnabled() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (!(isNonZero(Dialog.isOpen() ? 1 : 0))
                || isNonZero(Dialog.getName().contains(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Wait a couple of ticks before picking an option
        if (lessThan(dialogAttempts++, constants[2])) {
            return constants[1] != 0;
        }

        // Resetting here makes the next dialog wait two passes again.
        dialogAttempts = constants[0];
        // Rules are tried in this order and the first match wins; each tests one stored text but
        // chooses a different stored text.
        if (isNonZero(Dialog.hasOption((option) -> option.startsWith(strings[constants[7]])) ? 1 : 0)) {
            Dialog.chooseOption(strings[constants[1]]);
            return constants[1] != 0;
        }

        if (isNonZero(Dialog.hasOption((option) -> option.contains(strings[constants[6]])) ? 1 : 0)) {
            Dialog.chooseOption(strings[constants[2]]);
            return constants[1] != 0;
        }

        // Only this rule lowercases the option, so strings[5] matches only if it is lowercase
        // itself.
        if (isNonZero(Dialog.hasOption((option) -> option.toLowerCase().contains(strings[constants[5]])) ? 1 : 0)) {
            Dialog.chooseOption(strings[constants[3]]);
            return constants[1] != 0;
        }

        // The range starts at 1 and spans the option count; with 3 options the bounds passed are 1
        // and 4.
        int randomDialog = Rand.nextInt(constants[1], constants[1] + Dialog.getOptions().size());
        // Logs strings[4] together with the chosen index.
        Log.info(strings[constants[4]], randomDialog);
        Dialog.chooseOption(randomDialog);
        return constants[1] != 0;
    }

    private static void initConstants() {
        constants = new int[9];
        // Bit masking yields 0: 8 & ~0x20 is 8, 10 | 0x10 is 26, and 8 & ~26 is 0.
        constants[0] = (8 & ~0x20) & ~(10 | 0x10);
        constants[1] = 1;
        // 3 ^ 1 is 2, also used by the decoders as the Cipher mode, where 2 is
        // Cipher.DECRYPT_MODE.
        constants[2] = 3 ^ 1;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
    }

    private static void initStrings() {
        // Eight slots, 0 to 7, sized by constants[8].
        strings = new String[constants[8]];
        strings[constants[0]] = decryptCipher(
                "",
                "");
        strings[constants[1]] = decryptXor(
                "",
                "");
        strings[constants[2]] = decryptXor(
                "",
                "");
        strings[constants[3]] = decryptCipher(
                "",
                "");
        strings[constants[4]] = decryptCipher(
                "",
                "");
        strings[constants[5]] = decryptDes(
                "",
                "");
        strings[constants[6]] = decryptCipher(
                "",
                "");
        strings[constants[7]] = decryptCipher(
                "",
                "");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Decrypts Base64 text with a key derived from the digest of the given key text
    private static String decryptCipher(String encoded, String key) {
        try {
            // Any failure here, such as an unknown algorithm name or bad padding, is caught below,
            // printed, and turned into a null result.
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(
                    md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 text and XORs it with the characters of the key
    private static String decryptXor(String encoded, String key) {
        // XOR is applied to the characters of the UTF-8 decoded text, not to the raw Base64 bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int index = constants[0];
             lessThan(index, length);
             index++) {
            char c = chars[index];
            // The key repeats over the text: with a 3-character key, character 4 uses key
            // character 1 (4 % 3).
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    // Decrypts Base64 text with DES, using the first 8 digest bytes of the key text as key
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // Arrays.copyOf trims the digest to 8 bytes via constants[8], or pads it with zeros if
            // it is shorter, giving the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Guice supplies the quest helper that every run call reads.
     */
    @Inject
    public PressDialogOptionTask(SquireQuestHelper squireQuestHelper) {
        questHelper = squireQuestHelper;
    }
}
