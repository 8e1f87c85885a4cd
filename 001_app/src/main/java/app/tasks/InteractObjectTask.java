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
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Interacting with object")
public class InteractObjectTask extends Task {

    @Inject
    public InteractObjectTask(
            SquireQuestHelper questHelper
    ) {
        this.questHelper = questHelper;
    }

    @Override
    public boolean run() {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)
                && isZero(questHelper.isDialogAllowed() ? 1 : 0)
                && isLessThan(dialogRetries, constants[3])) {
            dialogRetries ++;
            return constants[0] != 0;
        }
        dialogRetries = constants[0];

        if (isZero(questHelper.getStepType().equals(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return constants[0] != 0;
        }

        TileObject object = questHelper.getStepObject();
        if (isNull(object)) {
            Log.info(strings[constants[2]]);
            return questHelper.handleMissingObject();
        }

        if (isZero(isReachableNearby(object) ? 1 : 0)
                && isLessOrEqual(attempts, constants[3])) {
            if (isNonZero(questHelper.approachObject(object) ? 1 : 0)) {
                return constants[2] != 0;
            }
            Log.info(strings[constants[4]]);
            attempts ++;
            return constants[2] != 0;
        }
        attempts = constants[0];

        List<Integer> requiredItems = questHelper.getStepItemIds();
        if (isZero(requiredItems.isEmpty() ? 1 : 0)) {
            final Item targetItem = Inventory.getFirst(item -> requiredItems.contains(item.getId()));
            if (isNotNull(targetItem)) {
                targetItem.useOn(object);
                sleep(constants[5]);
                return constants[2] != 0;
            }
        }

        Predicate<String> filter = buildActionMatcher();
        for (String action : object.getActions()) {
            if (isNull(action)) {
                continue;
            }
            if (isNonZero(filter.test(action) ? 1 : 0)) {
                sleep(constants[4]);
                Log.info(strings[constants[6]], action);
                object.interact(action);
                return constants[2] != 0;
            }
        }

        Log.info(strings[constants[5]]);
        object.interact(Objects::nonNull);
        return constants[2] != 0;
    }

    /**
     * @return whether the object is interactable and no more than 8 tiles from the local player
     */
    private static boolean isReachableNearby(TileObject object) {

        return isNonZero(Reachable.isInteractable(object) ? 1 : 0)
                && !isGreaterThan(object.getWorldLocation().distanceTo(Players.getLocal()), constants[1]);
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    /**
     * Build a Predicate which will check all actions for this object
     * and return true if it should interact with that action
     * @return Predicate which filters for valid actions
     */
    private Predicate<String> buildActionMatcher() {
        questHelper.getCurrentStep();

        List<String> validActions = questHelper.getValidActions();

        return action -> {
            if (isNull(action)) {
                return constants[0] != 0;
            }
            String cleanedAction = action.replaceAll(strings[constants[3]], strings[constants[7]]);
            String[] parts = cleanedAction.split(strings[constants[8]]);
            for (String part : parts) {
                boolean valid = isZero(validActions.stream().noneMatch(validAction -> validAction.toLowerCase().contains(part.toLowerCase())) ? 1 : 0);
                if (valid) {
                    return constants[2] != 0;
                }
            }
            return constants[0] != 0;
        };
    }

    private final SquireQuestHelper questHelper;

    private int attempts = constants[0];

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private int dialogRetries;

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {

        strings = new String[constants[1]];
        strings[constants[0]] = desDecryptDefault("", "");
        strings[constants[2]] = desDecrypt("", "");
        strings[constants[4]] = desDecrypt("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[5]] = desDecrypt("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[7]] = desDecryptDefault("", "");
        strings[constants[8]] = desDecrypt("", "");
    }

    private static String[] strings;

    private static void initConstants() {

        constants = new int[9];
        constants[0] = 0;
        constants[1] = 8;
        constants[2] = 1 + 0;
        constants[3] = 5;
        constants[4] = 0 + 2;

        constants[5] = 0x35 ^ 0x31;
        constants[6] = 2 + 1;
        constants[7] = 6;
        constants[8] = 7;
    }

    private static int[] constants;

    private static String xorDecode(String encodedMessage, String secretKey) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        for (int i = constants[0], keyIndex = constants[0]; isLessThan(i, encodedMessage.toCharArray().length); i++, keyIndex++) {
            char messageChar = encodedMessage.toCharArray()[i];
            char keyChar = keyChars[keyIndex % keyChars.length];
            decodedMessage.append((char) (messageChar ^ keyChar));
        }
        return String.valueOf(decodedMessage);
    }

    private static String desDecrypt(String message, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    private static String desDecryptDefault(String message, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initStrings();
    }
}
