/*
 * Runs one step of a Kraken fight: each call to run either uses a healing item, throws a fishing
 * explosive at a nearby Kraken, or does nothing, and returns true only after it acted. The static
 * block fills an integer table and then a string table of action names, and run reads its health
 * threshold and its boolean results from those tables.
 */
package gg.normetro.basics.combat.SlayerAssistant;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Throwing fishing explosive",
        register = true
)
public class ThrowFishingExplosive extends gg.normetro.client.plugins.fw.Task {
    public static final int KRAKEN_ID = 496;

    public static final int KRAKEN_REGION = 35886;
    public static final int FISHING_EXPLOSIVE_INVENTORY = 6664;
    public static final int FISHING_EXPLOSIVE_PROJECTILE = 49;

    /**
     * Indexes 0 and 2 become run's false and true results, index 1 is the missing-health
     * threshold, index 9 sizes the string table and index 10 is the DES key length in bytes.
     */
    private static int[] intTable;

    private static String[] stringTable;

    static {
        // The int table must be filled first, because the string table's size and both decrypt
        // helpers read it.
        initIntTable();
        initStringTable();
    }

    public boolean run() {
        // Picks the first inventory item that offers the action held in stringTable[1]; without
        // one, run returns false before checking health or the Kraken.
        final Item lowHealthItem = Inventory.getFirst(item -> item.hasAction(action -> stringTable[1].equals(action)));

        if (isNull(lowHealthItem)) return intTable[0] != 0;

        // Heals before attacking: with intTable[1] at 35, missing 40 health uses the item and
        // returns true, while missing exactly 35 falls through.
        if (isGreaterThan(Combat.getMissingHealth(), intTable[1])) {
            lowHealthItem.interact(stringTable[0]);
            return intTable[2] != 0;
        }

        final NPC kraken = NPCs.getNearest(KRAKEN_ID);
        // Stops unless the Kraken exists and is closer than 10; a distance of exactly 10 already
        // fails.
        if (!isNotNull(kraken) || isGreaterOrEqual(kraken.distanceTo(Players.getLocal()), 10)) return intTable[0] != 0;

        final Projectile thrownExplosive = Projectiles.getNearest(FISHING_EXPLOSIVE_PROJECTILE);

        // An explosive still in flight means one was just thrown, so run waits rather than
        // throwing another.
        if (isNotNull(thrownExplosive)) return intTable[0] != 0;

        final Item explosive = Inventory.getFirst(FISHING_EXPLOSIVE_INVENTORY);

        if (isNull(explosive)) return intTable[0] != 0;

        // Uses the explosive on the Kraken found above, then pauses briefly before reporting that
        // it acted.
        explosive.useOn(kraken);
        sleep(20);
        return intTable[2] != 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isGreaterThan(int value, int limit) {
        return value > limit;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isGreaterOrEqual(int value, int limit) {
        return value >= limit;
    }

    /**
     * Hashes the key text and keeps the first intTable[10] bytes, eight, the DES key size, then
     * Base64-decodes and decrypts the text; any exception is printed and yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(hashBytes, intTable[10] ), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the whole digest as the key and passes intTable[9], which equals Cipher.DECRYPT_MODE,
     * as the mode; failures print and return null like decryptDes.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[9], secretKey);
            final byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // Sized by intTable[9], which gives two slots, one for each decrypted string that run
        // reads.
        stringTable = new String[intTable[9]];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = decryptAes("", "");
    }

    private static void initIntTable() {
        intTable = new int[]{0, 35, 1, 496, 10, 49, 6664, 20, 35886, 2, 8};
    }
}
