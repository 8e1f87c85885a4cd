/*
 * Runs only while the ranging guild helper is inactive. It equips a fixed item from the inventory
 * if that item is carried but not worn, then interacts with the nearest tile object of a fixed id.
 * The static block fills constants first, because initStrings sizes its array from constants[4]
 * and decryptDes reads its cipher mode and key length from the table.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.rangingguild.SquireRangingGuild;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Shooting Target")
public class ShootingTargetTask extends Task {

    /**
     * Worked values: index 0 is 0, index 1 is 1, index 4 is 2 and index 5 is 8.
     */
    private static int[] constants;

    private static String[] strings;

    private final SquireRangingGuild rangingGuild;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public ShootingTargetTask(SquireRangingGuild rangingGuild) {
        this.rangingGuild = rangingGuild;
    }

    @Override
    public boolean run() {
        if (isNonZero(rangingGuild.getHelperActive() ? 1 : 0)) {
            // This is the inverse of the dialogue task's check: an active helper makes this task
            // return false.
            return constants[0] != 0;
        }
        // Equip the item from the inventory when it is not worn yet
        if (isNonZero(Inventory.contains(constants[2]) ? 1 : 0)) {
            // Equipping is skipped when the item is already worn. The target interaction below
            // still happens either way.
            if (isZero(Equipment.contains(constants[2]) ? 1 : 0)) {
                Inventory.getFirst(constants[2]).interact(strings[constants[0]]);
            }
        }
        TileObject target = TileObjects.getNearest(constants[3]);
        // With no target nearby, the run still returns true, because constants[1] is 1.
        if (isNotNull(target)) {
            target.interact(strings[constants[1]]);
        }
        return constants[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static void initConstants() {
        constants = new int[6];
        // 0x22^0xb is 0x29 and 0x3d^0x14 is also 0x29, so 0x29 & ~0x29 gives 0.
        constants[0] = (0x22 ^ 0xb) & ~(0x3d ^ 0x14);
        constants[1] = " ".length();
        constants[2] = -(~0x1271 & 0x72fb) & (~0x1404 & 0x77ff);
        constants[3] = ~0x4050 & 0x6ddf;
        constants[4] = "  ".length();
        // Evaluates to 8: 0x20^0x67 is 0x47, 0xc^0x43 is 0x4f, and 0x47^0x4f is 0x08. This is the
        // DES key length in bytes that decryptDes truncates the digest to.
        constants[5] = 0x20 ^ 0x67 ^ (0xc ^ 0x43);
    }

    // Decrypts a Base64 string with a DES key derived from a digest of the key
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // Two slots: index 0 holds the equip action and index 1 holds the target action, both read
        // by run.
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptDes("", "");
    }

}
