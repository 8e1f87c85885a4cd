/*
 * Task that clicks a game widget named by the quest helper's current step. On each run it reads a
 * list of widget-detail objects from a field of that step by reflection, turns the first entry
 * into a widget through its reflected group and child ints, and calls interact with the widget's
 * first non-null action. When that widget has no actions it uses the parent widget instead. run
 * returns true only when an interaction was issued.
 */
package gg.normetro.basics.questing.tasks;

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
import javax.inject.Inject;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Widget step",
        blocking = true,
        priority = 10
)
public class WidgetStep extends Task {

    /**
     * Reflection names: index 3 is matched against the step's simple class name, index 4 names the
     * step's list field, and indices 0 and 2 name the int group and child fields of each entry.
     */
    private static final String[] lookupNames;

    /**
     * Index table used in place of literals: {0, -1, 1, 2, 3, 4, 8}; comparing an entry with zero
     * through "!= 0" also gives false for index 0 and true for index 2.
     */
    private static int[] constants;

    static
    {
        // Must run first, because the array size, the slot indices and every decoder below read
        // constants.
        initConstants();
        lookupNames = new String[constants[5]];
        lookupNames[constants[0]] = decryptText("", "");
        lookupNames[constants[2]] = decodeXor("", "");
        lookupNames[constants[3]] = decodeXor("", "");
        lookupNames[constants[4]] = decryptDes("", "");
    }

    private final SquireQuestHelper questHelper;

    @Inject
    public WidgetStep(SquireQuestHelper questHelper) {
        this.questHelper = questHelper;
    }

    @Override
    public boolean run() {
        Widget widget = getWidget(constants[0]);
        // The visibility flag is mapped to 1 or 0, so a hidden widget ends the run with false and
        // no click.
        if (isZero(Widgets.isVisible(widget) ? constants[2] : constants[0])) {
            return constants[0] != 0;
        }
        var actions = widget.getActions();
        if (isNull(actions) || isZero(actions.length)) {
            // fall back to the parent widget when this one has no actions
            var parentId = widget.getParentId();
            // A parent id of -1 is treated as having no parent, so the run gives up with false.
            if (isEqual(parentId, constants[1])) return constants[0] != 0;
            widget = Static.getClient().getWidget(parentId);
            if (isZero(Widgets.isVisible(widget) ? constants[2] : constants[0])) return constants[0] != 0;
            actions = widget.getActions();
            if (isNull(actions) || isZero(actions.length)) return constants[0] != 0;
        }

        // Starts at slot 0, and the loop replaces it with the first non-null entry, e.g. actions
        // {null, "Continue"} gives "Continue"; if every entry is null, action stays null.
        String action = actions[constants[0]];
        for (String candidate : actions) {
            if (isNull(candidate)) continue;
            action = candidate;
            break;
        }
        widget.interact(action);
        return constants[2] != 0;
    }

    public List<Object> getWidgetDetails() {
        var step = questHelper.getCurrentStep();
        // Reflection is tried only when the step's simple class name equals the expected name; any
        // other step, or none, gives an empty list.
        if (isNull(step) || isZero(step.getClass().getSimpleName().equals(lookupNames[constants[3]]) ? constants[2] : constants[0])) {
            return List.of();
        }
        try {
            var widgetDetailsField = step.getClass().getDeclaredField(lookupNames[constants[4]]);
            // The field may be non-public, so access is forced before the read.
            widgetDetailsField.setAccessible(constants[2] != 0);
            return (List<Object>) widgetDetailsField.get(step);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing field or denied access prints the trace and returns the same empty list as
            // having no step.
            e.printStackTrace();
            return List.of();
        }
    }

    public Widget getWidget(int index) {
        var widgets = getWidgetDetails();
        // Out of range when size is at most index, e.g. size 1 with index 1 returns null.
        if (isAtMost(widgets.size(), index)) {
            return null;
        }
        var widgetDetail = widgets.get(index);
        try {
            var groupIDField = widgetDetail.getClass().getDeclaredField(lookupNames[constants[0]]);
            groupIDField.setAccessible(constants[2] != 0);
            var childIDField = widgetDetail.getClass().getDeclaredField(lookupNames[constants[2]]);
            childIDField.setAccessible(constants[2] != 0);

            int groupID = groupIDField.getInt(widgetDetail);
            int childID = childIDField.getInt(widgetDetail);

            // Both reflected ints must be read before the widget lookup by group and child id.
            return Widgets.get(groupID, childID);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after a reflection exception.
        return null;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = -1;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 8;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Base64-decodes the text and then XORs each char with the key, cycling by keyIndex % key
     * length, so with a 3-char key the fourth char uses key[0] again.
     */
    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        var sb = new StringBuilder();

        var keyChars = key.toCharArray();
        var keyIndex = constants[0];

        for(char c : encoded.toCharArray())
        {
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    /**
     * The key is the digest of the key string; init mode constants[3] is 2, which is
     * Cipher.DECRYPT_MODE, and any failure prints its trace and returns null.
     */
    private static String decryptText(String encoded, String key){
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), "");

            var cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow, but the digest is cut to constants[6] = 8 bytes, the key length DES takes.
     */
    private static String decryptDes(String encoded, String key){
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                                constants[6]), "DES");
            var cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
