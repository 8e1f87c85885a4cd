/*
 * Handles the plugin's general loot targets, with more fallbacks than the other loot tasks. A
 * dialog that can be continued is dismissed first with space and ends the step with false. A
 * moving player also ends the step with false. Each target's item is picked up while the inventory
 * has room. When the inventory is full, a stackable item already held by id is still taken.
 * Otherwise the first inventory item offering one action is used with another action to make room.
 * The step returns true after acting on a full inventory or after finishing the list.
 */
package gg.normetro.basics.loot.tasks;

import gg.normetro.basics.loot.LootTarget;
import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting Valuables")
public class LootValuables extends Task
{
    private static String[] actionNames;
    static {
        initIntConstants();
        initActionNames();
    }
    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = "".length();
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // 2 XOR 6 is 4, the size of actionNames for the four entries filled below.
        intConstants[4] = (2 ^ 6);
    }
    private static void initActionNames() {
        actionNames = new String[intConstants[4]];
        // Indexes 0 and 1 use the XOR decoder and indexes 2 and 3 use the cipher decoder, with
        // intConstants supplying each index.
        actionNames[intConstants[0]] = decodeXor("", "");
        actionNames[intConstants[1]] = decodeXor("", "");
        actionNames[intConstants[2]] = decryptDefault("", "");
        actionNames[intConstants[3]] = decryptDefault("", "");
    }
    private static int[] intConstants;
    private final SquireLooter plugin;
    private final LooterConfig config;

    @Inject
    public LootValuables(SquireLooter plugin, LooterConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
            // Dialog handling comes before the movement check, so an open dialog is cleared even
            // while the player walks.
            if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
                Dialog.continueSpace();
                return intConstants[0] != 0;
            }
            if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
                return intConstants[0] != 0;
            }
        for(LootTarget target : plugin.getLoot()) {
            WorldPoint wp = target.getLocation();
            TileItem item = TileItems.getFirstAt(wp, new int[] {target.getId()});
            if (isNotNull(item)) {
                if (isZero(Inventory.isFull() ? 1 : 0)) {
                    item.interact(actionNames[intConstants[0]]);
                }
                if (isNonZero(Inventory.isFull() ? 1 : 0)) {
                    // A stackable item whose id is already in the inventory joins the existing
                    // stack, so it needs no free slot.
                    if (isNonZero(item.isStackable() ? 1 : 0)) {
                        if (isNonZero(Inventory.contains(new int[] {item.getId()}) ? 1 : 0)) {
                            item.interact(actionNames[intConstants[1]]);
                            return intConstants[1] != 0;
                        }
                    }
                    // The inventory item is chosen by having the action in slot 3, but the
                    // interaction below uses the action in slot 2.
                    Item first = Inventory.getFirst(i -> i.hasAction(new String[] {actionNames[intConstants[3]]}));
                    // With no inventory item offering that action there is nothing to free, so the
                    // step ends with false and the ground item is left.
                    if (isNull(first)) {
                        return intConstants[0] != 0;
                    }
                    first.interact(actionNames[intConstants[2]]);
                    return intConstants[1] != 0;
                }

            }
        }
        return intConstants[1] != 0;
    }

    /**
     * Returns true only when the item lies exactly on the plugin's death location; the name and
     * price-times-quantity it computes play no part in the result.
     */
    private boolean lootableItem(final TileItem item)
    {
        final ItemComposition composition = Static.getClient().getItemDefinition(item.getId());
        final String name = composition.getName().toLowerCase();
        final int value = Prices.getItemPrice(item.getId()) * item.getQuantity();
        return item.getWorldLocation().equals(plugin.getDeathLocation());
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    private static String decodeXor(String encoded, String key)
    {
        // The input is Base64-decoded to text, then each char is XORed with the key char at the
        // same index modulo the key length, so the key repeats along the text.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length, index = intConstants[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            " ".length();
            keyIndex++;
            index++;
            " ".length();
            " ".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    private static boolean isZero(int value) {
        return value == 0;
    }
    private static boolean isNull(final Object value) {
        return value == null;
    }
    private static String decryptDefault(String cipherText, String key)
    {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Here intConstants[2] is 2, matching Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure prints the stack trace and yields null, which leaves that actionNames
            // entry null.
            e.printStackTrace();
            return null;
        }
    }
}
