/*
 * Runs a stateless routine on each game tick that picks actions from what is present: three
 * inventory items looked up by id, the nearest object and the nearest NPC looked up by name, and
 * whether a shop is open. While item INTS[2] is held, it interacts with the nearest object.
 * Otherwise it works through the NPC, or walks to a fixed point when no NPC is found. Interaction
 * labels, names and ids come from static STRINGS and INTS tables filled at class load, with INTS
 * first because string slots are indexed through it. No task classes are registered, so all
 * behavior lives in the tick handler.
 */
package gg.normetro.basics.favor;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;

@SquireUtil
@PluginDescriptor(
        name = "Squire Sandworm Digger",
        description = "Collects sandworms",
        enabledByDefault = false
)
public class SandWorms extends SquirePlugin {

    @Subscribe
    public void onGameTick(GameTick event) {
        // Id INTS[2] is also the id Shop.buyFifty purchases below.
        Item worm = Inventory.getFirst(INTS[2]);
        Item bucket = Inventory.getFirst(INTS[3]);
        Item shovel = Inventory.getFirst(INTS[4]);
        TileObject mound = TileObjects.getNearest(STRINGS[INTS[1]]);

        // Runs on every tick while this item is held, before any other check.
        if (isNotNull(bucket)) {
            bucket.interact(STRINGS[INTS[0]]);
        }

        // Buys on every tick that the shop stays open.
        if (isNonZero(Shop.isOpen() ? 1 : 0)) {
            Shop.buyFifty(INTS[2]);
        }

        NPC cat = NPCs.getNearest(STRINGS[INTS[5]]);

        // With no INTS[2] item and the shovel held, exactly one of the next two branches runs,
        // since cat is not reassigned between them.
        if (isNull(worm)) {
            if (isNotNull(shovel)) {
                if (isNotNull(cat)) {
                    cat.interact(STRINGS[INTS[6]]);
                }

                if (isNull(cat)) {
                    // Walks to world point (1839, 3785) on plane 0, then pauses briefly.
                    Movement.walkTo(new WorldPoint(INTS[7], INTS[8], INTS[1]));
                    Time.sleep(2);
                }
            }

            // A second NPC action is used only when all three items are absent, no shop is open
            // and an NPC is present.
            if (isNull(bucket) && isNull(shovel) && isZero(Shop.isOpen() ? 1 : 0) && isNotNull(cat)) {
                cat.interact(STRINGS[INTS[9]]);
            }
        }

        // Interacting with the object needs the item, a found object and a local player who is not
        // moving; the click is skipped while the player moves.
        if (isNotNull(worm) && isNotNull(mound) && isZero(Players.getLocal().isMoving() ? 1 : 0)) {
            mound.interact(STRINGS[INTS[10]]);
            Time.sleep(1);
        }
    }

    /**
     * No setup or teardown, because onGameTick keeps everything in locals.
     */
    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected Class<?>[] tasks() {
        // Empty task list; all behavior is in onGameTick.
        return new Class[]{
        };
    }

    // <editor-fold desc="Helpers and decoders">
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringConstants() {
        // INTS[11] = 6 slots, filled at indices 0 to 5 through INTS[1], INTS[0], INTS[5], INTS[6],
        // INTS[9] and INTS[10].
        STRINGS = new String[INTS[11]];
        STRINGS[INTS[1]] = decryptDes("", "");
        STRINGS[INTS[0]] = xorDecode("", "");
        STRINGS[INTS[5]] = decryptCipher("", "");
        STRINGS[INTS[6]] = decryptCipher("", "");
        STRINGS[INTS[9]] = xorDecode("", "");
        STRINGS[INTS[10]] = xorDecode("", "");
    }

    private static void initIntConstants() {
        INTS = new int[13];
        // Slots 0 and 1 hold 1 and 0, so INTS[1] addresses STRINGS slot 0 and INTS[0] slot 1;
        // INTS[12] = 8 is the DES key length.
        INTS[0] = 1;
        INTS[1] = 0;
        INTS[2] = 1925;
        INTS[3] = 1783;
        INTS[4] = 13430;
        INTS[5] = 2;
        INTS[6] = 3;
        INTS[7] = 1839;
        INTS[8] = 3785;
        INTS[9] = 4;
        INTS[10] = 5;
        INTS[11] = 6;
        INTS[12] = 8;
    }

    private static void initConstants() {
        // Ints first, because string setup takes its size and slots from INTS.
        initIntConstants();
        initStringConstants();
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // INTS[5] = 2 is Cipher.DECRYPT_MODE; the same table value also serves as a STRINGS
            // index.
            cipher.init(INTS[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The digest is truncated to 8 bytes to form a DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), INTS[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(INTS[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and null is returned, leaving that STRINGS slot null.
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(final String encoded, final String key) {
        String input = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = INTS[1];
        for (char c : input.toCharArray()) {
            // Key chars cycle by index modulo key length, starting from INTS[1] = 0.
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(decoded);
    }
    // </editor-fold>

    // <editor-fold desc="Field declarations">
    private static String[] STRINGS;

    private static int[] INTS;
    // </editor-fold>

    static {
        // Runs once at class load, before the plugin handles any tick.
        initConstants();
    }
}
