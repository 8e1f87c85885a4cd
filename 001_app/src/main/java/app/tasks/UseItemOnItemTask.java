/*
 * Uses one inventory item on another when three conditions hold: the quest helper's step type
 * matches, the step lists exactly two requirements, and every requirement has one particular
 * simple class name. Item ids come from the helper for indexes 0 and 1. The task returns true only
 * when both items are found and useOn is issued. initConstants runs before initStrings because
 * strings is sized and indexed from constants, and both decrypt helpers read constants.
 */
package app.tasks;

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

@TaskDesc(name = "Using item on item", priority = 10, blocking = true)
public class UseItemOnItemTask extends Task {

    private static int[] constants;

    private final SquireQuestHelper questHelper;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public UseItemOnItemTask(SquireQuestHelper questHelper) {
        this.questHelper = questHelper;
    }

    @Override
    public boolean run() {
        // strings[0] holds the expected step type; any other type ends the run with false.
        if (!questHelper.getStepType().equals(strings[constants[0]])) return constants[0] != 0;
        List<?> requirements = questHelper.getRequirements();
        // Exactly two requirements are needed (constants[1] is 2), matching the two getItemId
        // calls below.
        if (requirements.size() != constants[1]) return constants[0] != 0;

        // Classes are compared by simple name only, so the package of the requirement class plays
        // no part.
        boolean hasOtherClass = requirements.stream().anyMatch(requirement ->
                !requirement.getClass().getSimpleName().equals(strings[constants[2]]));

        // Every requirement has to be of this type (getItemId reads no other)
        if (hasOtherClass) return constants[0] != 0;

        int itemId1 = questHelper.getItemId(constants[0]);
        int itemId2 = questHelper.getItemId(constants[2]);

        Item item1 = Inventory.getFirst(itemId1);
        Item item2 = Inventory.getFirst(itemId2);

        // If either item is missing from the inventory, the run ends with false and nothing is
        // used.
        if (item1 == null || item2 == null) return constants[0] != 0;

        item1.useOn(item2);
        return constants[2] != 0;
    }

    // Decrypts a Base64 string with a DES key derived from a digest of the key
    private static String decryptDes(String encoded, String key) {
        try {
            // constants[3] is 8, so the digest is cut to the eight bytes a DES key takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String strings[];


    private static void initConstants() {
        constants = new int[4];
        // Both sides come to 0x36: 0x10^0x26 on the left, and 241^199 on the right. The ^-1 makes
        // the right side ~0x36, so the AND is 0.
        constants[0] = (0x49 ^ 0x59 ^ (0x18 ^ 0x3e)) & (186 + 224 - 266 + 97 ^ 172 + 34 - 101 + 94 ^ -" ".length());
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = 0x73 ^ 0x52 ^ (0x91 ^ 0xb8);
    }




    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptXor("", "");
    }

    // Decodes a Base64 string and XORs it with the repeated key
    private static String decryptXor(String encoded, String key) {
        // The Base64 bytes are turned back into a UTF-8 string first, so the XOR below works on
        // chars rather than raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        for (char c : encoded.toCharArray()) {
            // The key repeats through the modulo. With a three-char key, the fourth char is XORed
            // with key char 0 again.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

}
