package gg.normetro.basics.questing.tasks;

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

@TaskDesc(name = "Pressing Dialog Option", priority = 15, blocking = true)
public class PressDialogOption extends Task
{
    private final SquireQuestHelper questHelper;
    private int waited;
    private static String[] strings;
    private static int[] constants;

    private static boolean isZero(final int value) {
        return value == 0;
    }

    // Fills the table of numbers used as indices and limits.
    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x26 ^ 1) & ~(0x66 ^ 0x41);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0xc3 ^ 0xc7;
        constants[5] = 163 + 176 - 229 + 84 ^ 23 + 71 - -72 + 33;
        constants[6] = 0xae ^ 0xa8;
        constants[7] = 0xfb ^ 0x80 ^ (0xa ^ 0x76);
        constants[8] = 0xf ^ 7;
    }

    private static String digestDecrypt(String encoded, String key) {
        String decoded = null;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            final byte[] digest = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(digest, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            decoded = new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data and XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            final int c = chars[index];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (-(0x36 ^ 0x33) >= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = digestDecrypt("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[2]] = digestDecrypt("", "");
        strings[constants[3]] = digestDecrypt("", "");
        strings[constants[4]] = desDecrypt("", "");
        strings[constants[5]] = desDecrypt("", "");
        strings[constants[6]] = digestDecrypt("", "");
    }

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public PressDialogOption(final SquireQuestHelper questHelper) {
        this.questHelper = questHelper;
    }

    public boolean run() {
        if (isZero(this.questHelper.isEnabled() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(Dialog.isViewingOptions() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final int waited = this.waited;
        this.waited = waited + constants[1];
        if (isLessThan(waited, constants[2])) {
            return constants[1] != 0;
        }
        this.waited = constants[0];
        if (isNonZero(Dialog.hasOption(option -> option.startsWith(strings[constants[6]])) ? 1 : 0)) {
            Dialog.chooseOption(new String[] { strings[constants[0]] });
            "".length();
            return constants[1] != 0;
        }
        if (isNonZero(Dialog.hasOption(option -> option.contains(strings[constants[5]])) ? 1 : 0)) {
            Dialog.chooseOption(new String[] { strings[constants[1]] });
            "".length();
            return constants[1] != 0;
        }
        if (isNonZero(Dialog.hasOption(option -> option.toLowerCase().contains(strings[constants[4]])) ? 1 : 0)) {
            Dialog.chooseOption(new String[] { strings[constants[2]] });
            "".length();
            return constants[1] != 0;
        }
        final int optionNumber = Rand.nextInt(constants[1], Dialog.getOptions().size() + constants[1]);
        final Object[] args = new Object[constants[1]];
        args[constants[0]] = optionNumber;
        Log.info(strings[constants[3]], args);
        Dialog.chooseOption(optionNumber);
        "".length();
        return constants[1] != 0;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }
}
