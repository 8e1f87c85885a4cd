package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.combat.Cannon.CannonReloader;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Repairing cannon", priority = 5, blocking = true)
public class CannonRepairTask extends Task {
    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initIntConstants() {
        intConstants = new int[5];

        intConstants[0] = " ".length();

        intConstants[1] = (179 + 162 - 135 + 14 ^ 196 + 81 - 160 + 80) & (0xd9 ^ 0xb1 ^ (0x15 ^ 0x64) ^ -" ".length());

        intConstants[2] = "  ".length();

        intConstants[3] = "   ".length();

        intConstants[4] = (46 + 55 - -20 + 42 ^ 99 + 127 - 152 + 97);
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private final CannonReloader reloader;

    @Inject
    public CannonRepairTask(CannonReloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public boolean run() {
        String objectName = stringConstants[intConstants[1]];
        TileObject nearest = TileObjects.getNearest(objectName);
        if (isNull(nearest)) return intConstants[1] != 0;

        String requiredAction = stringConstants[intConstants[0]];
        if (isZero(nearest.hasAction(requiredAction) ? 1 : 0)) return intConstants[1] != 0;

        if (isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) return intConstants[0] != 0;

        nearest.interact(stringConstants[intConstants[2]]);
        return intConstants[0] != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];

        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex += " ".length();
        }

        return result.toString();
    }

    private static String decryptDes(String encoded, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[4]);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(intConstants[2], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception err) {
            err.printStackTrace();

            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[1]] = decodeXor("", "");

        stringConstants[intConstants[0]] = decryptDes("", "");

        stringConstants[intConstants[2]] = decryptDes("", "");
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
