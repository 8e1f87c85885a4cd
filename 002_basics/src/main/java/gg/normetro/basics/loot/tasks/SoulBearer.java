/*
 * Uses an inventory item when the config enables it. With useSoulBearer off the step returns false
 * at once. Otherwise, if some inventory item's name contains actionNames[1] and the inventory also
 * holds the item id in intConstants[2], the first item with that id is used with actionNames[0],
 * and then sleep is called with 1. In every case except the disabled config the step returns true.
 * Both action names come from decryptDes, which trims the key digest to eight bytes for DES and
 * returns null if decryption fails.
 */
package gg.normetro.basics.loot.tasks;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using Soul Bearer")
public class SoulBearer extends Task
{

    @Inject
    public SoulBearer(LooterConfig config, SquireLooter plugin)
    {
        this.config = config;
        this.plugin = plugin;
    }
    private static void initIntConstants() {
        intConstants = new int[5];
        // Both XOR pairs give 0x3E, so masking one with the complement of the other leaves 0, the
        // first array index.
        intConstants[0] = (0x99 ^ 0xA7) & ~(0xFA ^ 0xC4);
        intConstants[1] = " ".length();
        // item id used from the inventory
        intConstants[2] = 0x4CB2;
        // Two is both the size of actionNames and the mode given to Cipher.init, where it matches
        // Cipher.DECRYPT_MODE.
        intConstants[3] = "  ".length();
        // 0x6C XOR 0x64 is 8, the DES key length in bytes.
        intConstants[4] = (0x6C ^ 0x64);
    }
    private static void initActionNames() {
        actionNames = new String[intConstants[3]];
        actionNames[intConstants[0]] = decryptDes("", "");
        actionNames[intConstants[1]] = decryptDes("", "");
    }
    static {
        initIntConstants();
        initActionNames();
    }
    private static String[] actionNames;
    private final SquireLooter plugin;
    private final LooterConfig config;
    private static int[] intConstants;

    @Override
    public boolean run()
    {
            if (isZero(this.config.useSoulBearer() ? 1 : 0)) {
                return intConstants[0] != 0;
            }
            // The name check is a substring match on each inventory item's name, and it must pass
            // before the item id is looked up.
            if (isNonZero(Inventory.contains(i -> i.getName().contains(actionNames[intConstants[1]])) ? 1 : 0)) {
                if (isNonZero(Inventory.contains(new int[] { intConstants[2] }) ? 1 : 0)) {
                    // getFirst is only called after contains has confirmed the id is present, so
                    // it finds an item to interact with.
                    Inventory.getFirst(new int[] { intConstants[2] }).interact(actionNames[intConstants[0]]);
                    sleep(intConstants[1]);
                }
            }
        return intConstants[1] != 0;
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isZero(int value) {
        return value == 0;
    }
    private static String decryptDes(String cipherText, String key)
    {
        try {
            // The key digest is truncated to eight bytes to fit DES; any failure is printed and
            // turned into a null result.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
