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

            TileItem i = TileItems.getNearest(idToPickUp);

            if (isZero((Object) i)) {
                return constants[0] != 0;
            }

            if (isZero(Reachable.isInteractable(i) ? 1 : 0)) {
                Movement.walkTo(i.getWorldLocation());
                return constants[2] != 0;
            }
            i.interact(strings[constants[2]]);
            return constants[2] != 0;
        } else {
            return constants[0] != 0;
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isZero(Object a) {
        return a == null;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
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

    private static boolean isLessThan(int n, int bound) {
        return n < bound;
    }

    private static String desDecrypt(String message, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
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
