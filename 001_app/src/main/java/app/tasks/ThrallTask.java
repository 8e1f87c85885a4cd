/*
 * Casts a thrall on the current target when the game allows it. run requires that Thralls.canUse
 * is true and that PrayerTracker holds a target. It skips when the target NPC exists but lacks the
 * strings[0] action, and it still proceeds when that NPC is null. Its result is whatever
 * Thralls.useBestThrall returns.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.magic.Thralls;

@TaskDesc(
        name = "Using thrall",
        priority = 4999
)
public class ThrallTask extends Task {

    /**
     * Decoded once by the static initializer, and strings[0] is the action the target NPC must
     * offer.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private final PrayerTracker tracker;

    @Inject
    public ThrallTask(PrayerTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        if (!Thralls.canUse()) {
            return false;
        }

        if (isNull(tracker.getTarget())) {
            return false;
        }

        NPC npc = tracker.getTarget().getNpc();
        if (nonNull(npc) && zero(npc.hasAction(strings[0]) ? 1 : 0)) {
            return false;
        }

        return Thralls.useBestThrall();
    }

    private static boolean nonNull(Object x) {
        return x != null;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean zero(int x) {
        return x == 0;
    }

    // Decodes the class's string table at load time
    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptBlowfish("", "");
    }

    /**
     * Uses the full digest of the key as the Blowfish key, Base64-decodes the input and decrypts
     * it as UTF-8. On any exception it prints a stack trace and returns null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
