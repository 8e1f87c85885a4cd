package app.tasks;

import gg.normetro.basics.questing.SquireQuestHelper;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Picking up an item")
public class PickUpItemTask extends Task {

    @Inject
    private SquireQuestHelper questHelper;

    @Override
    public boolean run() {

        if (isZero(questHelper.getStepType().equals(strings[constants[0]]) ? 1 : 0)) {
            return constants[0] != 0;
        }

        int idToPickUp = questHelper.getStepItemId();

        if (isEqual(idToPickUp, constants[1])) {
            return constants[0] != 0;
        }

        if (isZero(Inventory.contains(idToPickUp) ? 1 : 0) && !isNonZero(Equipment.contains(idToPickUp) ? 1 : 0)) {

            TileItem item = TileItems.getNearest(idToPickUp);

            if (isNull(item)) {
                return constants[0] != 0;
            }

            if (isZero(Reachable.isInteractable(item) ? 1 : 0)) {
                Movement.walkTo(item.getWorldLocation());
                return constants[2] != 0;
            }
            item.interact(strings[constants[2]]);
            return constants[2] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {

        strings = new String[constants[3]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[2]] = desDecrypt("", "");
    }

    private static String[] strings;

    private static void initConstants() {

        constants = new int[5];
        constants[0] = (37 ^ 66 ^ (84 ^ 18)) & (69 ^ 67 ^ (118 % 81) ^ -1);
        constants[1] = -1;
        constants[2] = 1;
        constants[3] = 0 ^ 2;
        constants[4] = 8;
    }

    private static int[] constants;

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = constants[0], keyIndex = constants[0]; isLessThan(i, encoded.toCharArray().length); i++, keyIndex++) {
            char messageChar = encoded.toCharArray()[i];
            char keyChar = keyChars[keyIndex % keyChars.length];
            decodedMessage.append((char) (messageChar ^ keyChar));
        }
        return String.valueOf(decodedMessage);
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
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
