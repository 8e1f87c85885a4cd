/*
 * Clicks a mirror widget when the quest helper's current step has one particular type and the
 * step's object is within 2 tiles of the player while a dialog is open. run checks, in order, step
 * type, object presence, distance, open dialog and widget visibility, returning false at the first
 * failure and true only after the interact call. The one step-type text is decoded once by the
 * static initializer, which builds the number table first because initStrings and decryptDes read
 * it.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Rotating Mirror",
        priority = 1000,
        blocking = true
)
public class RotatingMirrorTask extends Task
{
    /**
     * One slot, sized by constants[6].
     */
    private static String[] strings;
    /**
     * Slots hold 0, 2, 635, 18, 30, -1, 1 and 8, set once on class load.
     */
    private static int[] constants;
    private final SquireQuestHelper questHelper;

    static {
        RotatingMirrorTask.initConstants();
        RotatingMirrorTask.initStrings();
    }


    public boolean run()
    {
        if (isZero(questHelper.getStepType().equals(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        TileObject stepObject = questHelper.getStepObject();

        if (!(isNotNull(stepObject))) {
            return constants[0] != 0;
        }

        // Proceeds at distance 2 or less; at distance 3 run returns false.
        if (greaterThan(stepObject.distanceTo(Players.getLocal()), constants[1])) {
            return constants[0] != 0;
        }

        if (isZero(Dialog.isOpen() ? 1 : 0)) {
            return constants[0] != 0;
        }

        // Looked up by constants[2] and constants[3], that is 635 and 18.
        Widget mirror = Widgets.get(constants[2], constants[3]);
        if (isZero(Widgets.isVisible(mirror) ? 1 : 0)) {
            return constants[0] != 0;
        }

        // The arguments before the widget's own id come from constants 0, 4 and 5, that is 0, 30
        // and -1.
        mirror.interact(constants[0], constants[4], constants[5], mirror.getId());
        return constants[6] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 635;
        constants[3] = 18;
        constants[4] = 30;
        constants[5] = -1;
        constants[6] = 1;
        constants[7] = 8;
    }

    @Inject
    public RotatingMirrorTask(SquireQuestHelper squireQuestHelper) {
        questHelper = squireQuestHelper;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static void initStrings() {
        strings = new String[constants[6]];
        strings[constants[0]] = decryptDes(
                "",
                "");
    }

    // Decrypts Base64 text with DES, using the first 8 digest bytes of the key text as key
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[1] is 2, which is Cipher.DECRYPT_MODE; constants[7] gives the 8-byte DES
            // key length.
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
