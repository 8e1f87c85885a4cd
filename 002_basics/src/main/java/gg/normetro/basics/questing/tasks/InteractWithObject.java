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
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Interacting with object")
public class InteractWithObject extends Task {
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    private static boolean isNotSame(Object left, Object right) {
        return left != right;
    }

    // Fills the table of numbers used as indices, limits and sleep ticks.
    private static void initConstants() {
        constants = new int[11];
        constants[0] = (0xa0 ^ 0xa6 ^ (0x47 ^ 0x7a)) & (0xf0 ^ 0x81 ^ (0xed ^ 0xa7) ^ -" ".length());
        constants[1] = 0x81 ^ 0xac ^ (0x95 ^ 0xbd);
        constants[2] = " ".length();
        constants[3] = 0x84 ^ 0x80;
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 0xac ^ 0xa9 ^ "   ".length();
        constants[7] = 0x40 ^ 0x47;
        constants[8] = 0x42 ^ 0x38 ^ (0x52 ^ 0x20);
        constants[9] = 0xa3 ^ 0xaa;
        constants[10] = 0x75 ^ 0x1a ^ (0xe7 ^ 0x82);
    }

    // Base64-decodes the data and XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static String digestDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[10]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[2]] = desDecrypt("", "");
        strings[constants[4]] = digestDecrypt("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[6]] = desDecrypt("", "");
        strings[constants[7]] = digestDecrypt("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[9]] = desDecrypt("", "");
    }

    @Inject
    public InteractWithObject(final SquireQuestHelper questHelper) {
        this.questHelper = questHelper;
    }

    // Accepts an action one of whose words appears in the current step texts.
    private Predicate<String> actionPredicate() {
        this.questHelper.getCurrentStep();
        final List<String> currentTexts = this.questHelper.getValidActions();
        return action -> {
            if (isNull(action)) {
                return constants[0] != 0;
            }
            final String[] words = action.replaceAll(strings[constants[6]], strings[constants[7]]).split(strings[constants[8]]);
            final int length = words.length;
            int i = constants[0];
            while (isLessThan(i, length)) {
                final String word = words[i];
                if (isZero(currentTexts.stream().noneMatch(text -> text.toLowerCase().contains(word.toLowerCase())) ? 1 : 0)) {
                    return constants[2] != 0;
                }
                i++;
                "".length();
                if (-"   ".length() > 0) {
                    return ((0x5c ^ 0x68 ^ (0xb3 ^ 0x90)) & (0x8c ^ 0xa8 ^ (0x6d ^ 0x5e) ^ -" ".length()) & 1) != 0;
                }
            }
            return constants[0] != 0;
        };
    }

    private final SquireQuestHelper questHelper;
    private int walkAttempts = constants[0];
    private int skip;
    private static String[] strings;

    public boolean run() {
        if (Dialog.isOpen() && isLessThan(skip, constants[1])) {
            skip += constants[2];
            return constants[0] != 0;
        }
        skip = constants[0];
        final String stepName = this.questHelper.getStepType();
        if (isZero(stepName.equals(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final TileObject objectStep = this.questHelper.getStepObject();
        if (isNull(objectStep)) {
            Log.info(strings[constants[2]]);
            sleep(constants[3]);
            return this.questHelper.handleMissingObject();
        }
        if (isZero(Reachable.isInteractable(objectStep) ? 1 : 0) && isAtMost(walkAttempts, constants[1])) {
            sleep(constants[4]);
            Log.info(strings[constants[4]]);
            final WorldPoint worldLocation = Players.getLocal().getWorldLocation();
            if (isAtMost(worldLocation.distanceTo2D(objectStep.getWorldLocation()), constants[4])) {
                TileObject nearest = TileObjects.getNearest(objectStep.getWorldLocation(), candidate -> {
                    int result;
                    if (isNotSame(candidate, objectStep)) {
                        final String[] wanted = new String[constants[2]];
                        wanted[constants[0]] = strings[constants[9]];
                        if (isNonZero(candidate.hasAction(wanted) ? 1 : 0)) {
                            result = constants[2];
                            "".length();
                            if (((0x31 ^ 0x66) & ~(5 ^ 0x52)) != 0) {
                                return ((0x76 ^ 0x23) & ~(0xc4 ^ 0x91) & 1) != 0;
                            }
                            return (result & 1) != 0;
                        }
                    }
                    result = constants[0];
                    return (result & 1) != 0;
                });
                if (isNotNull(nearest)) {
                    nearest.interact(strings[constants[5]]);
                    sleepWhile(constants[4], () -> Players.getLocal().isMoving());
                    return constants[2] != 0;
                }
            }
            walkAttempts += constants[2];
            Movement.walkTo(objectStep);
            "".length();
            return constants[2] != 0;
        }
        walkAttempts = constants[0];
        final List<Integer> highlightItemRequirements = this.questHelper.getStepItemIds();
        if (isZero(highlightItemRequirements.isEmpty() ? 1 : 0)) {
            final Item requiredItem = Inventory.getFirst(item -> highlightItemRequirements.contains(item.getId()));
            if (isNotNull(requiredItem)) {
                requiredItem.useOn(objectStep);
                sleep(constants[3]);
                return constants[2] != 0;
            }
        }
        final Predicate<String> actionPredicate = this.actionPredicate();
        final String[] actions;
        final int length = (actions = objectStep.getActions()).length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            final String action = actions[i];
            if (isNull(action)) {
                "".length();
                if (-(0x88 ^ 0x8d) >= 0) {
                    return ((0x52 ^ 2) & ~(0xe5 ^ 0xb5)) != 0;
                }
            }
            else if (isNonZero(actionPredicate.test(action) ? 1 : 0)) {
                sleep(constants[4]);
                final Object[] args = new Object[constants[2]];
                args[constants[0]] = action;
                Log.info(strings[constants[3]], args);
                objectStep.interact(action);
                return constants[2] != 0;
            }
            i++;
            "".length();
            if (-(0xc1 ^ 0x99 ^ (0xd9 ^ 0x84)) >= 0) {
                return ((63 + 195 - 123 + 75 ^ 120 + 96 - 47 + 24) & (0xa ^ 0x4c ^ (0x43 ^ 0x16) ^ -" ".length())) != 0;
            }
        }
        sleep(constants[4]);
        Log.info(strings[constants[1]]);
        objectStep.interact(Objects::nonNull);
        return constants[2] != 0;
    }
}
