/*
 * Picks up ground items from the plugin's loot targets, one step each time the task runs. run does
 * nothing while the local player is moving, then goes through the plugin's loot list and looks for
 * a tile item matching each target's id at the target's location. If there is room in the
 * inventory it interacts with the item using the first action string. Once the inventory is full
 * it may use a second action on a stackable item that is already held, then uses an inventory item
 * that has the fourth action to free space. The static block fills in the action strings once
 * through two decryption helpers.
 */
package gg.normetro.basics.dagannothkings.task;

import com.google.inject.Inject;

import gg.normetro.basics.dagannothkings.SquireDagannothKings;
import gg.normetro.basics.loot.LootTarget;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Looting")
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class LootTask extends Task
{
    /**
     * Written only by the static block. Index 0 picks an item up, 1 acts on a stackable item that
     * is already held, and 3 finds an inventory item that 2 is then used on.
     */
    private static String[] strings;
    private final SquireDagannothKings plugin;

    static
    {
        // Action names are stored encrypted and decrypted when the class loads
        strings = new String[4];
        strings[0] = decryptDigestKeyed("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDigestKeyed("", "");
        strings[3] = decryptDigestKeyed("", "");
    }

    @Override
    public boolean run()
    {

        // Returning false while the player walks means no new interaction starts partway through a
        // move.
        if (Players.getLocal().isMoving())
        {
            return false;
        }
        for (LootTarget lootTarget : this.plugin.getLoot())
        {
            WorldPoint location = lootTarget.getLocation();
            TileItem tileItem = TileItems.getFirstAt(location, lootTarget.getId());
            if (tileItem == null)
            {
                continue;
            }
            if (!Inventory.isFull())
            {
                tileItem.interact(strings[0]);
            }

            // Checked again after the pickup attempt, so a full inventory is handled before the
            // loop moves to the next target.
            if (Inventory.isFull())
            {
                if (tileItem.isStackable() && Inventory.contains(tileItem.getId()))
                {
                    tileItem.interact(strings[1]);
                }

                // If no held item offers the fourth action, there is nothing to use to make room,
                // so run reports false.
                Item item = Inventory.getFirst(i -> i.hasAction(strings[3]));
                if (item == null)
                {
                    return false;
                }
                item.interact(strings[2]);

                return true;
            }
        }
        // Reached when each target was absent or was handled without the inventory becoming full.
        return true;
    }

    /**
     * Hashes the key, uses the whole digest as the secret key, Base64-decodes data and decrypts it
     * as UTF-8 text. Any exception is printed and gives null.
     */
    private static String decryptDigestKeyed(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDigestKeyed, but the digest is cut to its first 8 bytes, which is the
     * DES key length, and DES does the decryption.
     */
    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
