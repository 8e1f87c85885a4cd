package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Bank.WithdrawMode;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking", priority = 1, blocking = true)
public class BankingTask extends Task {
    private static final String BANK_NPC_NAME = decryptDes("5HVegxVJtT4=", "GPNVH");
    private static final String BANK_ACTION = decryptDes("9hPomrDbG2E=", "aEuCX");

    public boolean run() {
        int firstCount = Inventory.getCount(1783);
        int secondCount = Inventory.getCount(1781);
        // Bank when both items are gone or their counts differ
        if ((secondCount <= 0 && firstCount <= 0) || firstCount != secondCount) {
            if (Bank.isOpen())
                return withdrawOrDeposit(firstCount, secondCount);
            else
                return openBank();
        }
        return false;
    }

    private boolean withdrawOrDeposit(int firstCount, int secondCount) {
        int needFirst = 14 - firstCount;
        int needSecond = 14 - secondCount;

        if (!Inventory.contains(3727, 1775)
                && (!Inventory.isFull() || (needFirst <= 0 && needSecond <= 0))) {
            if (needFirst > 0 && !Inventory.contains(1783)) {
                Bank.withdraw(1783, needFirst, WithdrawMode.ITEM);
                return true;
            }

            if (needSecond > 0 && !Inventory.contains(1781)) {
                Bank.withdraw(1781, needSecond, WithdrawMode.ITEM);
                return true;
            }

            return false;
        }

        Bank.depositInventory();
        return true;
    }

    private boolean openBank() {
        NPC npc = NPCs.getNearest(BANK_NPC_NAME);
        if (npc == null)
            return false;

        npc.interact(BANK_ACTION);
        return true;
    }

    private static String decryptDes(String ciphertext, String keyStr) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(keyStr.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
