package app.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.basics.combat.Lure.LureConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@Singleton
@TaskDesc(name = "Attacking lurable", priority = 2, blocking = true)
public class LureAttackTask extends Task {
    private static int[] intConstants;
    private static String[] stringConstants;
    static {
        initIntConstants();
        initStringConstants();
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keySequence = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char charInData : encoded.toCharArray()) {
            result.append((char) (charInData ^ keySequence[keyIndex % keySequence.length]));
            keyIndex += " ".length();
        }

        return result.toString();
    }

    private static String decryptCipher(String encoded, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(intConstants[2], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (
                Exception err) {
            err.printStackTrace();

            return null;
        }
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    @Override
    public boolean run() {
        // Off.
        if (isZero(tracker.isPaused() ? 1 : 0)) return intConstants[0] != 0;

        // Does not exist.
        Player local = Players.getLocal();
        if (isNull(local)) return intConstants[0] != 0;

        NPC target = tracker.findTarget(intConstants[1] != 0, local.getInteracting() instanceof NPC ? (NPC) local.getInteracting() : null);
        if (isNull(target)) return intConstants[0] != 0;

        if (isZero(Equipment.contains(config.tagging()) ? 1 : 0) && Inventory.contains(config.tagging())) {
            Inventory.getFirst(config.tagging()).interact(stringConstants[0]);
            return intConstants[0] != 0;
        }

        // Interact with the target.
        target.interact(stringConstants[intConstants[1]]);

        return intConstants[1] != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private final LureConfig config;
    private final LureTracker tracker;

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Inject
    public LureAttackTask(LureTracker tracker, LureConfig lureConfig) {
        this.tracker = tracker;
        this.config = lureConfig;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = decryptCipher("", "");

        stringConstants[intConstants[1]] = decodeXor("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[3];

        intConstants[0] = (0x37 ^ 0x4e ^ (0xf2 ^ 0x86)) & (0x5c ^ 0x33 ^ (0xc4 ^ 0xa6) ^ -" ".length());

        intConstants[1] = " ".length();

        intConstants[2] = "  ".length();
    }
}
