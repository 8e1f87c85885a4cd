/*
 * Drives the banking half of the cooking loop. Each run call checks how much raw food of the
 * configured kind is held and whether the bank is open, then takes one step. With raw food held,
 * it closes an open bank and otherwise does nothing. Without raw food, it deposits or withdraws at
 * an open bank, or interacts with a bank target to open one. The shared strings array that
 * openBank uses is filled once by the static initializer, before any instance runs.
 */
package gg.normetro.basics.cooking;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.Interactable;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking", priority = 1, blocking = true)
public class BankTask extends Task {

    private final CookingConfig config;

    /**
     * CookingConfig arrives through injection, so the chosen food is read from it on every run
     * call rather than fixed at construction.
     */
    @Inject
    public BankTask(CookingConfig config) {
        this.config = config;
    }

    /**
     * Called only while the bank is open and no raw food is held. A full inventory (zero free
     * slots, for example all cooked items) is deposited first, so the next call finds free slots
     * and withdraws all raw food. Both branches return true to report that an action was taken.
     */
    private boolean handleOpenBank() {
        if (isZero(Inventory.getFreeSlots())) {
            Bank.depositInventory();
            return true;
        }
        Bank.withdrawAll(config.cookable().getUncooked(), Bank.WithdrawMode.ITEM);
        return true;
    }

    /**
     * Prefers the nearest NPC with id 3194, otherwise the nearest tile object whose name contains
     * strings[2]. It returns false when neither exists, so run reports no action this call.
     */
    private boolean openBank() {
        Object bankTarget = NPCs.getNearest(3194);
        // Fall back to the nearest matching object when no such NPC is near
        if (isNull(bankTarget)) {
            bankTarget = TileObjects.getNearest(t -> t.getName().contains(strings[2]));
            if (isNull(bankTarget)) {
                return false;
            }
        }

        ((Interactable) bankTarget)
                .interact(strings[0], strings[1]);
        return true;
    }

    @Override
    public boolean run() {
        // The raw item id is looked up on each call, so changing the setting takes effect on the
        // next run.
        int uncooked = config.cookable().getUncooked();
        int count = Inventory.getCount(uncooked);

        // If we have uncooked items in our inventory, close the bank if its open
        if (isPositive(count)) {
            // Raw food in hand means banking is finished. An open bank is closed so cooking can
            // proceed, and false is returned when it is already closed.
            if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                Bank.close();
                return true;
            }
            return false;
        }

        // If we don't have uncooked items in our inventory, check if the bank is open
        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            // Bank is open and no raw food is held, so deposit or withdraw.
            return handleOpenBank();
        }

        // Otherwise open the bank
        return openBank();
    }

    /**
     * Filled once by the static initializer. Entries 0 and 1 are the two arguments passed to
     * interact in openBank, and entry 2 is the name fragment matched against tile objects.
     */
    private static String[] strings;

    private static boolean isZero(int value) {
        int zero = 0;
        return value == zero;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return null == value;
    }

    private static boolean isPositive(int value) {
        int zero = 0;
        return value > zero;
    }

    /**
     * Truncates a digest of the UTF-8 key to 8 bytes for a DES key, then decrypts the Base64 text.
     * Any exception prints its stack trace and yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, but it keeps the full digest as the key. On any exception it
     * returns null, which leaves that strings slot null.
     */
    private static String decryptString(String encoded, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The array is allocated before any slot is set. Entries 0 and 1 come from decryptString and
     * entry 2 from decryptDes.
     */
    private static void initStrings() {
        (BankTask.strings = new String[3])[0] = decryptString("", "");
        BankTask.strings[1] = decryptString("", "");
        BankTask.strings[2] = decryptDes("", "");
    }

    static {
        initStrings();
    }

}
