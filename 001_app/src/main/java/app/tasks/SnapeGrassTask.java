/*
 * Drives one step of a gathering loop each time run is called, but only when the injected config
 * selects SNAPE_GRASS and the inventory has room. It walks toward a fixed destination point until
 * within 10 tiles. It then picks up the nearest ground item whose name matches a decoded string
 * and that lies inside a 16-by-16 area, or steps onto the destination when none is found. A static
 * initializer fills an int table and a two-entry string table first, and every fixed area, point
 * and index is read from those tables. Entries 0 and 2 of the int table hold 0 and 1 and serve as
 * false and true.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.secondaries.SecondariesConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Collecting Snape Grass")
public class SnapeGrassTask extends Task {

    private static final WorldArea grassFieldArea;
    /**
     * Only ground items inside this area are considered for pickup by run.
     */
    private static final WorldArea grassItemArea;

    /**
     * run walks here while farther than constants[1] (10) tiles away, and moves onto it exactly
     * when no matching item is found.
     */
    private static final WorldPoint grassDestination;
    private static final WorldPoint grassStart;

    @Inject
    private SecondariesConfig secondaryConfig;

    private static final int grassRegion;
    private static final int grassSpawnId;

    /**
     * Shared by every method; index 0 holds 0 and index 2 holds 1, so constants[0] != 0 reads as
     * false and constants[2] != 0 as true.
     */
    private static int[] constants;
    /**
     * Index 0 is the action passed to TileItem.interact, index 1 the item name matched in run.
     */
    private static String[] decodedStrings;

    public SnapeGrassTask() {
    }

    /**
     * Returns false when the task is not selected, when the inventory is full, or when the player
     * already stands on the destination with nothing to pick up; returns true after issuing a walk
     * or a pickup. Example: at 12 tiles from the destination, 12 > 10 triggers walkTo and returns
     * true.
     */
    public boolean run() {
        if (notEqual(this.secondaryConfig.secondary(), Secondary.SNAPE_GRASS)) {
            return constants[0] != 0;
        } else if (isNonZero(Inventory.isFull() ? constants[2] : constants[0])) {
            return constants[0] != 0;
        } else {
            if (isGreater(grassDestination.distanceTo(Players.getLocal()), constants[1])) {
                Movement.walkTo(grassDestination);
                return constants[2] != 0;
            } else {
                // The name check and the area check are each turned into 1 or 0 and then tested,
                // so an item must pass both.
                TileItem grass = TileItems.getNearest((item) -> {
                    return isNonZero(item.getName().equals(decodedStrings[constants[2]]) ?
                            constants[2] : constants[0]) &&
                            isNonZero(grassItemArea.contains(item.getWorldLocation()) ?
                                    constants[2] : constants[0]);
                });
                if (isNull(grass)) {
                    // setDestination is issued only while the player is off the exact destination
                    // tile; once there, false is returned and nothing more happens.
                    if (isZero(Players.getLocal().getWorldLocation().equals(grassDestination) ?
                            constants[2] : constants[0])) {
                        Movement.setDestination(grassDestination);
                        return constants[2] != 0;
                    }

                    return constants[0] != 0;
                } else {
                    grass.interact(decodedStrings[constants[0]]);
                    return constants[2] != 0;
                }
            }
        }
    }

    // Fills the table of numeric constants used throughout this task.
    private static void initConstants() {
        constants = new int[16];
        // Evaluates to 0.
        constants[0] = 0 & 1 & ~1;
        constants[1] = 10;
        constants[2] = 1;
        constants[3] = 7224;
        constants[4] = 10042;
        constants[5] = 2540;
        constants[6] = 3750;
        constants[7] = 16;
        constants[8] = 1834;
        constants[9] = 3637;
        constants[10] = 2549;
        constants[11] = 3758;
        constants[12] = 1839;
        constants[13] = 3640;
        constants[14] = 2;
        constants[15] = 8;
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

    private static boolean isGreater(int x, int y) {
        return x > y;
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    /**
     * Scans the client's loaded map region ids in order and returns true on the first one equal to
     * region; an empty array yields false.
     */
    protected boolean hasMapRegion(int region) {
        int[] mapRegions = Static.getClient().getMapRegions();
        int regionCount = mapRegions.length;

        for (int i = constants[0]; isLess(i, regionCount); ++i) {
            int mapRegion = mapRegions[i];
            if (isEqual(mapRegion, region)) {
                return constants[2] != 0;
            }
        }

        return constants[0] != 0;
    }

    /**
     * Sized to constants[14] (2) slots, and both indices come from the table, so initConstants
     * must already have run.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[14]];
        decodedStrings[constants[0]] = decryptDes("", "");
        decodedStrings[constants[2]] = decodeXor("", "");
    }

    static {
        // initConstants fills the table that initStrings and every field below index into;
        // swapping these calls would index a null array.
        initConstants();
        initStrings();
        grassRegion = constants[3];
        grassSpawnId = constants[4];
        // WorldArea takes x, y, width, height and plane, so both areas are 16 by 16 tiles on plane
        // 0.
        grassFieldArea = new WorldArea(constants[5], constants[6], constants[7], constants[7], constants[0]);
        grassItemArea = new WorldArea(constants[8], constants[9], constants[7], constants[7], constants[0]);
        grassStart = new WorldPoint(constants[10], constants[11], constants[0]);
        grassDestination = new WorldPoint(constants[12], constants[13], constants[0]);
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            // The XOR acts on chars after UTF-8 decoding, not on raw bytes, and the key wraps by
            // modulo: with a 3-char key the fourth character reuses key[0].
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 DES ciphertext with a key cut from a digest of the key text.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[14] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[14], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception, from digest lookup, key setup or decryption, is printed and becomes a
            // null result that initStrings stores unchanged.
            e.printStackTrace();
            return null;
        }
    }
}
