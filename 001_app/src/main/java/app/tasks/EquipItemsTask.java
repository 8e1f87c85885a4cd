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

@TaskDesc(name = "Equipping Items", priority = 20, blocking = true)
public class EquipItemsTask extends Task {
    @Inject
    public EquipItemsTask(
            SquireQuestHelper questHelper
    ) {
        this.questHelper = questHelper;
    }

    @Override
    public boolean run() {

        List<Integer> questItems = questHelper.getEquipItemIds();
        if (isNonZero(questItems.isEmpty() ? 1 : 0 )) {
            return constants[0] != 0;
        }

        List<Item> itemsToEquip = Inventory.getAll(
                item -> questItems.contains(item.getId())
        );
        if (isNonZero(itemsToEquip.isEmpty() ? 1 : 0 )) {
            return constants[0] != 0;
        }

        itemsToEquip.forEach(item -> item.interact(strings[constants[0]], strings[constants[1]], strings[constants[3]]));

        return constants[1] != 0;
    }

    private final SquireQuestHelper questHelper;

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {

        strings = new String[constants[2]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    private static String[] strings;

    private static void initConstants() {

        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 2;

        constants[4] = 8;
    }

    private static int[] constants;

    private static String desDecrypt(String message, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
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

    private static String xorDecode(String encodedMessage, String secretKey) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] messageChars = encodedMessage.toCharArray();
        final char[] keyChars = secretKey.toCharArray();
        for (int i = constants[0], keyIndex = constants[0]; isLessThan(i, messageChars.length); i++, keyIndex++) {
            char messageChar = messageChars[i];
            char keyChar = keyChars[keyIndex % keyChars.length];
            decodedMessage.append((char) (messageChar ^ keyChar));
        }
        return String.valueOf(decodedMessage);
    }
    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

}
