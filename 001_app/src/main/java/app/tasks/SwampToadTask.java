/*
 * Runs one step of a collecting loop per call, but only when the injected config selects
 * SWAMP_TOAD and the inventory has room. Outside a fixed 25-by-15 area it walks toward the area's
 * center. Inside the area, while the player is walking, it first applies an action to up to eight
 * carried items of one id, then interacts with the nearest ground item of that same id. The int
 * and string tables built in the static initializer supply every id, count, area bound and action
 * string, so they are filled before the area is constructed. Entries 0 and 1 of the int table hold
 * 0 and 1 and serve as false and true.
 */
package app.tasks;

import gg.normetro.basics.secondaries.SecondariesConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Grabbing swamp toads")
public class SwampToadTask extends Task {

    @Inject
    private SecondariesConfig secondaryConfig;

    /**
     * run treats the player as arrived only when this area contains them; otherwise it keeps
     * walking toward its center.
     */
    private static final WorldArea toadArea;

    /**
     * Index 0 is the action used on carried items, index 1 the action used on the ground item.
     */
    private static String[] decodedStrings;
    /**
     * Index 2 is the item id used for both carried and ground items; index 3 caps the carried-item
     * loop and also sets the 8-byte DES key length.
     */
    private static int[] constants;

    public SwampToadTask() {
    }

    /**
     * Returns false when not selected, when the inventory is full, or when inside the area with no
     * matching ground item; returns true after a walk step or a ground interaction.
     */
    public boolean run() {
        if (notEqual(this.secondaryConfig.secondary(), Secondary.SWAMP_TOAD)) {
            return constants[0] != 0;
        } else if (isNonZero(Inventory.isFull() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        } else if (isZero(toadArea.contains(Players.getLocal()) ? constants[1] : constants[0])) {
            // walkTo is reissued only when Movement.shouldWalk allows it, yet true is returned
            // either way while outside the area.
            if (isNonZero(Movement.shouldWalk() ? constants[1] : constants[0])) {
                Movement.walkTo(toadArea.getCenter());
            }

            return constants[1] != 0;
        } else {
            // Carried items are handled only while the player is still walking.
            if (isNonZero(Movement.isWalking() ? constants[1] : constants[0])) {
                List<Item> toads
                        = Inventory.getAll(constants[2]);
                // at most this many carried toads are handled per call
                int toadsLeft = constants[3];
                Iterator<Item> iterator = toads.iterator();

                while(isNonZero(iterator.hasNext() ? constants[1] : constants[0])) {
                    Item toad = iterator.next();
                    // The post-decrement tests the old value: 8, 7, down to 1 pass and 0 breaks,
                    // so the loop stops after eight items.
                    if (isNonPositive(toadsLeft--)) {
                        break;
                    }

                    toad.interact(decodedStrings[constants[0]]);
                }
            }

            // Looked up by id alone, with no area filter.
            TileItem groundToad = TileItems.getNearest(constants[2]);
            if (isNull(groundToad)) {
                return constants[0] != 0;
            } else {
                groundToad.interact(decodedStrings[constants[1]]);
                return constants[1] != 0;
            }
        }
    }

    // Fills the table of numeric constants used throughout this task.
    private static void initConstants() {
        constants = new int[9];
        // Evaluates to 0, since x & ~x clears every bit.
        constants[0] = 3 & (3 ^ -1);
        constants[1] = 1;
        constants[2] = 2150;
        constants[3] = 8;
        constants[4] = 2406;
        constants[5] = ~21062 & 24567;
        constants[6] = 25;
        constants[7] = 15;
        constants[8] = 2;
    }

    private static boolean notEqual(Object x, Object y) {
        return x != y;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private static boolean isZero(int x) {
        return x == 0;
    }

    private static boolean isNonPositive(int x) {
        return x <= 0;
    }

    private static void initStrings() {
        // Size 2 and both indices come from the table, so initConstants must already have run.
        decodedStrings = new String[constants[8]];
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[1]] = decodeXor("", "");
    }

    static {
        // initConstants must come before initStrings and before the area, because both index into
        // the table.
        initConstants();
        initStrings();
        // WorldArea takes x, y, width, height and plane: 25 wide, 15 high, on plane 0.
        toadArea = new WorldArea(constants[4], constants[5], constants[6], constants[7], constants[0]);
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] encodedChars = encoded.toCharArray();
        int encodedCharCount = encodedChars.length;

        for(int i = constants[0]; isLess(i, encodedCharCount); ++i) {
            char encodedChar = encodedChars[i];
            // The key index wraps by modulo, so a 3-char key restarts at key[0] on the fourth
            // character; the XOR acts on chars decoded from UTF-8, not on raw bytes.
            output.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(output);
    }

    // Decrypts Base64 DES ciphertext with a key cut from a digest of the key text.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyByteArray = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // constants[3] (8) trims the digest to the 8-byte key size DES requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyByteArray, constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[8] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[8], secretKeySpec);
            byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception is printed and yields null, which initStrings stores unchanged.
            e.printStackTrace();
            return null;
        }
    }
}
