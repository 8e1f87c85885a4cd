/*
 * Walks to the quest helper's current step NPC, then uses a step item on it or interacts with it
 * by a stored action text. run returns false when a dialog is open that the helper disallows, when
 * the step type differs from strings[0], when matchesAny on three stored texts is true, or when
 * Movement.shouldWalk is false; a missing NPC is handed to handleMissingObject. Otherwise it walks
 * toward an NPC it can't yet interact with, up to five times, and then uses the first inventory
 * item whose id is in the step's list, or else interacts by text, sleeping after each. The static
 * initializer fills constants before strings because the decoders index into them.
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
import net.runelite.api.NPC;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Talking to NPC",
        priority = 10,
        blocking = true
)
public class TalkToNpcTask extends Task
{
    /**
     * Five slots, filled in the order 0, 2, 3, 1, 4.
     */
    private static String[] strings;
    /**
     * Walks since the last text interaction; reset only on that path, not after an item use.
     */
    private int interactAttempts;
    /**
     * Slots hold 0, 3, 1, 2, 5, 4, 8: constants[2] is 1 for true returns, constants[4] is 5 as
     * walk limit and table size, and constants[5] is 4 as sleep argument and action-text slot.
     */
    private static int[] constants;
    private final SquireQuestHelper questHelper;

    static {
        TalkToNpcTask.initConstants();
        TalkToNpcTask.initStrings();
    }


    @Inject
    public TalkToNpcTask(SquireQuestHelper questHelper)
    {
        this.questHelper = questHelper;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    public boolean run()
    {
        // An open dialog stops the task only when the helper disallows dialog.
        if (isNonZero(Dialog.isOpen() ? 1 : 0) && isZero(this.questHelper.isDialogAllowed() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(this.questHelper.getStepType().equals(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        // The texts in slots 2, 3 and 1 go to matchesAny; a match skips this task.
        if (isNonZero(this.questHelper.matchesAny(new String[] {
                    strings[constants[2]],
                    strings[constants[3]],
                    strings[constants[1]]})
                ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return constants[0] != 0;
        }

        NPC npc = this.questHelper.getStepNpc();
        if (isNull(npc)) {
            // The helper's result is returned as-is.
            return this.questHelper.handleMissingObject();
        }

        // Walk towards the NPC a limited number of times before trying to interact anyway
        if (isZero(Reachable.isInteractable(npc) ? 1 : 0) &&
                lessThan(interactAttempts, constants[4])) {
            // Counts 0 to 4 allow a walk; on the sixth pass with the NPC still not interactable
            // the count is 5, and control goes to the interaction branch.
            interactAttempts++;
            Movement.walkTo(npc);
        }
        else {
            // Reached when the NPC is interactable or the walk limit is hit.
            List<Integer> items = this.questHelper.getStepItemIds();

            // An empty id list skips straight to interacting by text.
            if (isZero(items.isEmpty() ? 1 : 0)) {
                // Only the first matching item is used; if none is held, control falls through to
                // the text action.
                Item usedItem = Inventory.getFirst((item) -> items.contains(item.getId()));

                if (isNotNull(usedItem)) {
                    usedItem.useOn(npc);
                    // Returns true without resetting interactAttempts.
                    sleep(constants[5]);
                    return constants[2] != 0;
                }
            }

            interactAttempts = constants[0];
            // The action text is strings[4], picked through constants[5].
            npc.interact(strings[constants[5]]);
        }

        // The sleep argument is constants[5], that is 4.
        sleep(constants[5]);
        return constants[2] != 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static void initConstants() {
        constants = new int[7];
        // Masking yields 0: 0x54 & ~0x24 is 0x50, 0x1e | 0x4f is 0x5f, and 0x50 & ~0x5f is 0.
        constants[0] = (0x54 & ~0x24) & ~(0x1e | 0x4f);
        constants[1] = 3;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 5;
        constants[5] = 4;
        constants[6] = 8;
    }

    // Decrypts Base64 text with DES, using the first 8 digest bytes of the key text as key
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, which is Cipher.DECRYPT_MODE; constants[6] gives the 8 key bytes
            // DES takes.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptXor(
                "",
                "");
        strings[constants[2]] = decryptCipher(
                "",
                "");
        strings[constants[3]] = decryptDes(
                "",
                "");
        strings[constants[1]] = decryptDes(
                "",
                "");
        strings[constants[5]] = decryptCipher(
                "",
                "");
    }

    // Decrypts Base64 text with a key derived from the digest of the given key text
    private static String decryptCipher(String encoded, String key) {
        try {
            // Any failure, such as an unknown algorithm name or bad padding, is caught below,
            // printed, and turned into a null result.
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            // Uses the same decrypt mode, 2, as decryptDes.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    // Decodes Base64 text and XORs it with the characters of the key
    private static String decryptXor(String encoded, String key) {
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

}
