/*
 * Moves the local player toward a target NPC unless the plugin or the prayer tracker is active or
 * no walking is needed. The nearest matching NPC is stored once as the tracker's target. While
 * that NPC is not in view, the task either lets the tracker interact with an object, steps north
 * of one object, interacts with another, or walks to a fixed point. Its texts and numbers come
 * from tables built at class load, ints before strings.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Traversing to Cerberus",
        priority = 155
)
public class TraverseToCerberusTask extends Task {

    private final SquireCerberusConfig config;
    private final SquireCerberus plugin;
    /**
     * Shared with other code: its active flag and stored target decide whether this task acts,
     * hands off or delegates.
     */
    private final PrayerTracker tracker;

    @Inject
    public TraverseToCerberusTask(SquireCerberus plugin, SquireCerberusConfig config, PrayerTracker tracker) {
        this.plugin = plugin;
        this.config = config;
        this.tracker = tracker;
    }

    /**
     * Returns false at once whenever another owner is active or walking is not needed. It returns
     * true only after it has set a destination or interacted itself. The other branches pass on
     * the result of the tracker or of walkTo.
     */
    @Override
    public boolean run() {
        if (plugin.isActive()) {
            return false;
        }

        if (tracker.isActive()) {
            return false;
        }

        if (!Movement.shouldWalk()) {
            //No walking needed, leave this task
            return false;
        }

        // The lookup comes before the target check so that the first visible match is stored and
        // then kept after it leaves view.
        NPC npc = NPCs.getNearest(strings[0]);

        if (tracker.getTarget() == null && npc != null) {
            tracker.setTarget(npc);
        }

        // Once the NPC is visible this task has nothing to do; the tracker already holds it as its
        // target.
        if (npc != null) {
            return false;
        }

        // A stored target that is no longer visible is handed to the tracker's object interaction,
        // and its result is returned unchanged.
        if (tracker.getTarget() != null) {
            Log.info(strings[1]);
            return tracker.interactNearestObject();
        }

        // When this object is nearby the task walks instead of interacting, and reports success at
        // once.
        if (TileObjects.getNearest(strings[2]) != null) {
            Log.info(strings[3]);
            WorldPoint playerPos = Players.getLocal().getWorldLocation();
            //Walk 15 tiles north of the player
            Movement.setDestination(new WorldPoint(playerPos.getX(), playerPos.getY() + 15, playerPos.getPlane()));
            return true;
        }

        TileObject tileObject = TileObjects.getNearest(strings[4]);
        // Without the second object nearby, the fallback is a fixed world point on plane 0.
        if (tileObject == null) {
            return Movement.walkTo(new WorldPoint(1293, 1252, 0));
        }

        Log.info(strings[5]);
        tileObject.interact(strings[6]);
        // Waits after the interaction before reporting success, so the action has time to take
        // effect.
        sleep(6);
        return true;
    }

    /**
     * Filled once at class load and read in run only by fixed index.
     */
    private static String[] strings;
    private static int[] ints;
    static {
        // The order matters: initStringTable sizes and indexes the string table with values from
        // ints.
        initIntTable();
        initStringTable();
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static void initStringTable() {
        strings = new String[ints[10]];
        strings[ints[0]] = decryptDefault("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decodeXor("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[8]] = decodeXor("", "");
        strings[ints[9]] = decodeXor("", "");
    }

    private static void initIntTable() {
        ints = new int[12];
        ints[0] = (0x6F ^ 0x2D) & ~(0x6A ^ 0x28);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0x8E ^ 0x81;
        ints[5] = 0x82 ^ 0x86;
        ints[6] = -(~0x430 & 0x76B3) & (~0x870 & 0x7FFF);
        ints[7] = -(~0x496 & 0x7F9F) & (~0x10 & 0x7FFC);
        ints[8] = 0x36 ^ 0x33;
        ints[9] = 0xAB ^ 0xAD;
        ints[10] = 0x54 ^ 0x15 ^ (0x6C ^ 0x2A);
        ints[11] = 0x47 ^ 0x4F;
    }

    /**
     * Hashes the UTF-8 key to form the secret key, Base64-decodes the input and runs the cipher in
     * mode ints[2], which is 2, Cipher.DECRYPT_MODE. Any exception prints its stack trace and
     * returns null, so that table slot holds null.
     */
    private static String decryptDefault(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        // Decoding the bytes as UTF-8 first means the XOR works on chars, and malformed byte
        // sequences become replacement chars.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = ints[0];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            // keyIndex and index advance together, so each output char uses the key char at
            // position index mod key length.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length])); ++keyIndex; ++index; "".length();
            if ("  ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Same steps as decryptDefault but with DES, and the digest is cut to ints[11] bytes
            // with Arrays.copyOf before it becomes the key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
