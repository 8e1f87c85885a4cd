package gg.normetro.basics.questing.tasks;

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
public class EquipStep extends Task {

    private final SquireQuestHelper plugin;

    @Inject
    public EquipStep(SquireQuestHelper plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        List<Integer> equippedRequirements = this.plugin.getEquipItemIds();
        if (isNonZero(equippedRequirements.isEmpty() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }
        List<Item> items = Inventory.getAll(item -> equippedRequirements.contains(item.getId()));
        if (isNonZero(items.isEmpty() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }
        items.forEach(item -> item.interact(strings[constants[0]], strings[constants[1]], strings[constants[3]]));
        return constants[1] != 0;
    }






    private static int[] constants;

    private static String[] strings;
    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length() & (" ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = "  ".length();
        constants[4] = (0x77 ^ 0x14 ^ (0x27 ^ 0x4C));
    }
    private static boolean isLessThan(int n, int n2) {
        if (n < n2) {
            return true;
        }
        return false;
    }
    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }
    private static String decodeXorBase64(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = constants[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = constants[0];
        while (isLessThan(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            int n4 = n + constants[1];
            int n5 = n3 + constants[1];
            n = n4;
            n3 = n5;
            "".length();
        }
        return String.valueOf(stringBuilder);
    }
    private static String decryptDigestKey(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = EquipStep.decryptDigestKey("", "");
        strings[constants[1]] = EquipStep.decryptDesTruncatedKey("", "");
        strings[constants[3]] = EquipStep.decodeXorBase64("", "");
    }
    private static String decryptDesTruncatedKey(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    static {
        EquipStep.initConstants();
        EquipStep.initStrings();
    }
}
