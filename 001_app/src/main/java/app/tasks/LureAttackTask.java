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

    private static String xd(String e, String key) {
        e = new String(Base64.getDecoder().decode(e.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keySequence = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char charInData : e.toCharArray()) {
            result.append((char) (charInData ^ keySequence[keyIndex % keySequence.length]));
            keyIndex += " ".length();
        }

        return result.toString();
    }

    private static String dd(String s, String password) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(intConstants[2], key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (
                Exception err) {
            err.printStackTrace();

            return null;
        }
    }

    private static boolean li(int i1, int i2) {
        return i1 < i2;
    }

    @Override
    public boolean run() {
        // Off.
        if (ch(tracker.isPaused() ? 1 : 0)) return intConstants[0] != 0;

        // Does not exist.
        Player local = Players.getLocal();
        if (is(local)) return intConstants[0] != 0;

        NPC target = tracker.findTarget(intConstants[1] != 0, local.getInteracting() instanceof NPC ? (NPC) local.getInteracting() : null);
        if (is(target)) return intConstants[0] != 0;

        if (ch(Equipment.contains(config.tagging()) ? 1 : 0) && Inventory.contains(config.tagging())) {
            Inventory.getFirst(config.tagging()).interact(stringConstants[0]);
            return intConstants[0] != 0;
        }

        // Interact with the target.
        target.interact(stringConstants[intConstants[1]]);

        return intConstants[1] != 0;
    }

    private static boolean is(Object d) {
        return d == null;
    }

    private final LureConfig config;
    private final LureTracker tracker;

    private static boolean ch(int i) {
        return i == 0;
    }

    @Inject
    public LureAttackTask(LureTracker tracker, LureConfig lureConfig) {
        this.tracker = tracker;
        this.config = lureConfig;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = dd("", "");

        stringConstants[intConstants[1]] = xd("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[3];

        intConstants[0] = (0x37 ^ 0x4e ^ (0xf2 ^ 0x86)) & (0x5c ^ 0x33 ^ (0xc4 ^ 0xa6) ^ -" ".length());

        intConstants[1] = " ".length();

        intConstants[2] = "  ".length();
    }
}
