/*
 * Picks up ground items for each of the plugin's herb targets. A moving player ends the step with
 * false. For each target whose item is on its tile, the item is picked up while the inventory has
 * room. Once the inventory is full, a second action is used on the ground item, but only if the
 * inventory holds the item id in intConstants[2]; then the step ends with true. Both action names
 * come from the decrypt helpers in the static block; either one is null if its decryption throws.
 */
package gg.normetro.basics.loot.tasks;

import gg.normetro.basics.loot.LootTarget;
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

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting Herbs")
public class LootHerbs extends Task
{
    static {
        initIntConstants();
        initActionNames();
    }
    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = "".length();
        intConstants[1] = " ".length();
        // item id looked for in the inventory when it is full
        intConstants[2] = 0x5F9E;
        // Two is both the size of actionNames and the mode passed to Cipher.init, where it matches
        // Cipher.DECRYPT_MODE.
        intConstants[3] = "  ".length();
        // Eight bytes is the DES key length, and decryptDes cuts the digest down to it.
        intConstants[4] = 0x08;
    }
    private static String[] actionNames;
    private static void initActionNames() {
        actionNames = new String[intConstants[3]];
        actionNames[intConstants[0]] = decryptDes("", "");
        actionNames[intConstants[1]] = decryptDefault("", "");
    }
    private static int[] intConstants;
    private final LooterConfig config;
    private final SquireLooter plugin;

    @Inject
    public LootHerbs(LooterConfig config, SquireLooter plugin)
    {
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public boolean run()
    {
        if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        for(LootTarget target : plugin.getHerbs()) {
            WorldPoint wp = target.getLocation();
            TileItem item = TileItems.getFirstAt(wp, new int[] {target.getId()});
            if (isNotNull(item)) {
                if (isZero(Inventory.isFull() ? 1 : 0)) {
                    item.interact(actionNames[intConstants[0]]);
                }
                // Unlike the heads task, a full inventory ends this step with true, whether or not
                // the second action was used.
                if (isNonZero(Inventory.isFull() ? 1 : 0)) {
                    // The second action is used on the ground item only when the inventory already
                    // holds this specific item id.
                    if (isNonZero(Inventory.contains(new int[] { intConstants[2] }) ? 1 : 0)) {
                        item.interact(actionNames[intConstants[1]]);
                    }
                    return intConstants[1] != 0;
                }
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
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    private static String decryptDes(String cipherText, String key)
    {
        try {
            // The digest of the key is truncated to its first eight bytes with Arrays.copyOf to
            // form the DES key; a digest shorter than eight bytes would be zero-padded.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptDefault(String cipherText, String key)
    {
        try {
            // Unlike decryptDes, the whole digest is used as the key bytes without truncation.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
