package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EnumComposition;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

/**
 * Each call to run performs at most one step and returns true only when it issued an action, so
 * repeated calls move through the steps in order: swap gear, then the inventory step, then the
 * spec toggle. A false return means nothing was done on that call.
 */
@TaskDesc(
        name = "Special Attack",
        priority = 15
)
public class SpecialAttackTask extends Task {

    /**
     * Id of the client enum that getSpecCost reads, keyed by weapon item id.
     */
    private static final int specEnumId = 906;

    /**
     * Filled once by the static initializer before any instance exists. Index 0 is the option used
     * to interact, index 1 the action an inventory item must have, and index 2 a name fragment
     * that excludes an item.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private final SquireCerberusConfig cerbConfig;
    private final PrayerTracker tracker;

    @Inject
    public SpecialAttackTask(SquireCerberusConfig cerbConfig, PrayerTracker tracker) {
        this.cerbConfig = cerbConfig;
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        // An unselected spec gear setup switches the whole task off.
        if (!cerbConfig.cerbSpecGear().isSelected()) {
            return false;
        }

        // The target comes from the injected PrayerTracker, and both the tracker entry and its NPC
        // must be present.
        NpcPhaseTracker target = tracker.getTarget();
        if (isNull(target) || isNull(target.getNpc())) {
            return false;
        }

        if (!Reachable.isInteractable(target.getNpc())) {
            return false;
        }

        // bankEqSetup is the gear to return to while energy is short, and specEqSetup is the gear
        // worn for the special attack.
        EquipmentSetup bankEqSetup = cerbConfig.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();

        EquipmentSetup specEqSetup = cerbConfig.cerbSpecGear().selected(EquipmentSetup.class);

        // The cost comes from the weapon in the spec setup rather than the one currently worn, so
        // it is known before any swap.
        int weapon = specEqSetup.get(EquipmentInventorySlot.WEAPON);
        int specCost = getSpecCost(weapon);

        int hasSpecEnergy =
                Combat.getSpecEnergy() >= specCost
                        ? 1
                        : 0;

        // With too little energy, it swaps back only if some bank gear is missing. When all of it
        // is already worn there is nothing to do.
        if (zero(hasSpecEnergy)) {
            if (zero(Gear.isEquipped(bankEqSetup.getIds()) ? 1 : 0)) {
                Gear.swapTo(bankEqSetup);
                return true;
            }

            return false;
        }

        // With enough energy but the spec gear not fully worn, and no free inventory slot, it uses
        // the first item that has the strings[1] action and whose name lacks strings[2] instead of
        // swapping. If no item matches, it returns false.
        if (zero(Gear.isEquipped(specEqSetup.getIds()) ? 1 : 0)) {
            if (lessThan(Inventory.getFreeSlots(), 1)) {
                Item item = Inventory.getFirst(inventoryItem -> nonZero(inventoryItem.hasAction(strings[1]) ? 1 : 0) && zero(inventoryItem.getName().contains(strings[2]) ? 1 : 0));

                if (nonNull(item)) {
                    item.interact(strings[0]);
                    return true;
                }

                return false;
            }

            Gear.swapTo(specEqSetup);
            return true;
        }

        // With the spec gear fully worn, it enables the special attack if it is off. Once it is
        // on, the call returns false.
        if (zero(Combat.isSpecEnabled() ? 1 : 0)) {
            Combat.toggleSpec();
            return true;
        }

        return false;
    }

    /**
     * The enum value for the weapon id is divided by ten with integer division, so a stored 500
     * gives a cost of 50 and 255 gives 25.
     */
    public static int getSpecCost(int weapon) {
        // No weapon: a cost no special energy amount can reach
        if (equal(weapon, -1)) {
            return 1337;
        }

        // Reads from the live client, so this needs the client to be available.
        EnumComposition specEnum = Static.getClient().getEnum(specEnumId);
        return specEnum.getIntValue(weapon) / 10;
    }

    private static boolean zero(int x) {
        return x == 0;
    }

    private static boolean nonZero(int x) {
        return x != 0;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean nonNull(Object x) {
        return x != null;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    // Decodes the class's string table at load time
    private static void initStrings() {
        strings = new String[3];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
    }

    /**
     * Hashes the key, keeps the first 8 bytes of the digest as the DES key, then Base64-decodes
     * the input and decrypts it as UTF-8. Any exception prints a stack trace and yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key character at its
     * index modulo the key length. For example, the character at index 5 with a 3-character key
     * uses keyChars[2].
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }
}
