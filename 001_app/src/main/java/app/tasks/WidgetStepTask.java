/*
 * Clicks a widget named by the quest helper's current step. getItems reads a list field from the
 * step by reflection when the step's simple class name matches. getWidgetAt reads two int fields
 * from the chosen entry and resolves them with Widgets.get. run interacts with that widget, or
 * with its visible parent if the widget has no actions. All reflective lookups take field and
 * class names from strings, which the static block fills after the constants table it is sized and
 * indexed from.
 */
package app.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Widget step", priority = 10, blocking = true)
public class WidgetStepTask extends Task {

    private final SquireQuestHelper squireQuestHelper;

    /**
     * Worked values: 0 is 0, 1 is -1, 2 is 1, 3 is 2, 4 is 3, 5 is 4 and 6 is 8.
     */
    private static int[] constants;

    /**
     * Four slots. Slots 0 and 1 name the group and child int fields of a list entry, slot 2 is the
     * expected step class name, and slot 3 names the list field.
     */
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public WidgetStepTask(SquireQuestHelper squireQuestHelper) {
        this.squireQuestHelper = squireQuestHelper;
    }

    // Decrypts a Base64 string with a key made from a digest of the key
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }


    // Reads the widget ids stored in the entry at the given index via reflection
    public Widget getWidgetAt(int index) {
        List<Object> widgets = getItems();
        // isAtMost(size, index) is true when index is out of range. Example: an empty list with
        // index 0 gives 0 <= 0, so the method returns null.
        if (isAtMost(widgets.size(), index)) return null;
        try {
            Object widget = widgets.get(index);
            Field groupField = widget.getClass().getDeclaredField(strings[constants[0]]);
            // setAccessible(true) (constants[2] is 1) allows reading fields that are not public.
            groupField.setAccessible((constants[2] != 0));
            Field childField = widget.getClass().getDeclaredField(strings[constants[2]]);
            childField.setAccessible((constants[2] != 0));
            return Widgets.get(groupField.getInt(widget), childField.getInt(widget));
        } catch (NoSuchFieldException | IllegalAccessException noSuchFieldException) {
            noSuchFieldException.printStackTrace();
            return null;
        }
    }

    // Reads the list field of the current step when it is of the expected type
    public List<Object> getItems() {
        Object step = this.squireQuestHelper.getCurrentStep();

        // A null step, or one whose simple class name differs, yields an empty list, which in turn
        // makes getWidgetAt return null.
        if (step == null || !step.getClass().getSimpleName().equals(strings[constants[3]])) return List.of();

        try {
            Field itemsField = step.getClass().getDeclaredField(strings[constants[4]]);
            itemsField.setAccessible((constants[2] != 0));
            // Unchecked cast: the elements are kept as plain Objects and are only inspected
            // reflectively in getWidgetAt.
            return (List<Object>) itemsField.get(step);
        } catch (NoSuchFieldException | IllegalAccessException noSuchFieldException) {
            noSuchFieldException.printStackTrace();
            return List.of();
        }
    }

    @Override
    public boolean run() {
        // Only the first entry (index 0) of the step's list is ever used.
        Widget widget = getWidgetAt(constants[0]);
        if (Widgets.isVisible(widget)) {
            String[] actions = widget.getActions();
            if (actions == null || (actions.length == 0)) {
                // Fall back to the parent widget when this one has no actions
                Widget parent;
                int parentId = widget.getParentId();
                // A parent id of -1 (constants[1]) is treated as having no parent, and the run
                // ends with false.
                if (parentId == constants[1]) {
                    return constants[0] != 0;
                }
                parent = Static.getClient().getWidget(parentId);
                if (!Widgets.isVisible(parent)) {
                    return constants[0] != 0;
                }
                // The parent replaces the widget, so both the action lookup and the interact call
                // below apply to the parent.
                widget = parent;
                actions = widget.getActions();
                if (actions == null || (actions.length == 0)) {
                    return constants[0] != 0;
                }
            }
            // Starts from slot 0, then the loop replaces it with the first non-null action.
            // Example: {null, "Select"} yields "Select". If every entry is null, the null in slot
            // 0 is what gets passed to interact.
            String action = actions[constants[0]];
            for (String candidate : actions) {
                if (candidate == null) continue;
                action = candidate;
                break;
            }
            widget.interact(action);
            // Returns true once interact has been issued, whether on the widget itself or on its
            // parent.
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    private static void initConstants() {
        constants = new int[7];
        // Left: 171^182 is 0x1d. Right: 0x22^0x3f is also 0x1d, and ^-1 turns it into ~0x1d. The
        // AND is therefore 0.
        constants[0] = (142 + 159 - 189 + 59 ^ 15 + 39 - 17 + 145) & (0x7e ^ 0x5c ^ (0x6b ^ 0x54) ^ -" ".length());
        constants[1] = -" ".length();
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x6a ^ 0x6e;
        constants[6] = 0x23 ^ 0x3f ^ (0x29 ^ 0x3d);
    }


    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptCipher("", "");
    }

    // Decrypts a Base64 string with a DES key derived from a digest of the key
    private static String decryptDes(String encoded, String key) {
        try {
            // constants[6] is 8 (0x1c^0x14), the DES key length, so the digest is truncated to
            // that many bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

}
