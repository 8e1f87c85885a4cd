/*
 * Picks up ground items whose ids the user lists in the custom loot setting, as one step of the
 * combat assistant. The run method asks loot for the parsed id list, finds the nearest matching
 * ground item and gives up if none is within 3 tiles. With a full inventory it picks the item up
 * only when it is stackable and already held; otherwise it uses an action on an inventory item and
 * does not pick anything up in that call. The static block fills the constants table first, then
 * the strings table that holds the separator and action names.
 */
package gg.normetro.basics.combat.CombatAssistant.task.loot;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting custom items")
public class LootCustom extends Task
{
    /**
     * Shared index and limit table; entries 1, 2 and 3 are the lengths of three, one and two
     * spaces, so they hold 3, 1 and 2.
     */
    private static int[] constants;
    /**
     * Separator and action names, filled once by initStrings and always read through an index from
     * constants.
     */
    private static String[] strings;
    
    static {
        // Must run before initStrings, because the array size, the slots and the cipher mode in
        // initStrings all come from constants.
        initConstants();
        initStrings();
    }
    
    private final LooterConfig config;
    
    // Base64-decodes the input, then XORs it with the repeated key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Starts from the same constant as the loop index, so character i uses key character i mod
        // key length; with a three-character key the fourth character reuses the first key
        // character.
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, index = constants[0]; index < length; ++index, ++keyIndex) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(sb);
    }
    
    public int[] loot() {
        // Doubled or trailing separators leave blank pieces, which are dropped before parsing; an
        // empty setting gives an empty id array.
        final String[] parts = Arrays.stream(this.config.custom().split(strings[constants[1]])).filter(part -> !part.isBlank()).toArray(String[]::new);
        final int[] ids = new int[parts.length];
        for (int length = parts.length, i = constants[0]; i < length; ++i) {
            // Trim allows spaces around each id; a non-numeric piece throws NumberFormatException
            // out of loot and run.
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }
    
    @Inject
    public LootCustom(final LooterConfig config) {
        this.config = config;
    }
    
    public boolean run() {
        final TileItem nearest = TileItems.getNearest(this.loot());
        if (isNull(nearest)) {
            // The two lengths are equal, so this returns false, meaning the task did nothing.
            return " ".length() != " ".length();
        }
        // Items more than 3 tiles away are skipped.
        if (greaterThan(nearest.distanceTo(Players.getLocal().getWorldLocation()), constants[1])) {
            return " ".length() != " ".length();
        }
        if (isTrue(Inventory.isFull() ? 1 : 0)) {
            // A stackable item counts as room only when an item with the same id is already held.
            if (isTrue(nearest.isStackable() ? 1 : 0)) {
                final int[] ids = new int[constants[2]];
                ids[constants[0]] = nearest.getId();
                if (isTrue(Inventory.contains(ids) ? 1 : 0)) {
                    nearest.interact(strings[constants[0]]);
                    // The lengths differ from zero, so this returns true after the click.
                    return " ".length() != 0;
                }
            }
            // Looks for the first inventory item that offers the action in slot 4 of the strings
            // table, then uses the action in slot 2 on it.
            final Item item = Inventory.getFirst(entry -> {
                final String[] actions = new String[constants[2]];
                actions[constants[0]] = strings[constants[4]];
                return entry.hasAction(actions);
            });
            if (isNull(item)) {
                return " ".length() != " ".length();
            }
            item.interact(strings[constants[2]]);
            return " ".length() != 0;
        }
        // Only reached when the inventory has space.
        nearest.interact(strings[constants[3]]);
        // Prints the stack value, unit price times quantity, followed directly by the item name.
        System.out.println("" + Prices.getItemPrice(nearest.getId()) * nearest.getQuantity() + "" + nearest.getName());
        return " ".length() != 0;
    }
    
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the trace and returns null, so that slot of the strings table
            // stays null.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initConstants() {
        constants = new int[7];
        constants[0] = (0xf8 ^ 0x8c ^ (0x21 ^ 0xf)) & (0x3f ^ 0x25 ^ (0x2f ^ 0x6f) ^ -" ".length());
        constants[1] = "   ".length();
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = 20 + 74 - 76 + 133 ^ 89 + 104 - 113 + 67;
        constants[5] = 0x31 ^ 0x34;
        constants[6] = 133 + 99 - 229 + 184 ^ 169 + 18 - 128 + 120;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static void initStrings() {
        (strings = new String[constants[5]])[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptCipher("", "");
        strings[constants[3]] = decryptCipher("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[4]] = decodeXor("", "");
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            // The digest is cut to constants[6] bytes before it is used as the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean greaterThan(final int value, final int limit) {
        return value > limit;
    }
    
    private static boolean isTrue(final int value) {
        return value != 0;
    }
}
