/*
 * Runs the banking step of the Cerberus script. It reads the bank loadout selected in the config
 * and checks whether that loadout still needs to bank. If it does, it opens the bank and then
 * withdraws the loadout with retries. The plugin, config and prayer tracker are handed to
 * BankTaskBase. performBank returns true only right after it asks the bank to open, and returns
 * false in every other outcome, whether the withdraw succeeded or failed. Its three log messages
 * come from a static table that is filled once, when the class loads.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Banking", priority = 1337, blocking = true)
public class CerberusBankingTask extends BankTaskBase
{
    /**
     * Attempt count passed to BankLoadouts.withdrawWithRetries for a single withdraw of the
     * loadout.
     */
    private static final int LOADOUT_MAX_RETRIES = 5;
    /**
     * Bytes kept from the digest to form the key in decryptDes. A DES key is eight bytes long.
     */
    private static final int KEY_LENGTH = 8;

    static {
        // This block runs at class load, so strings is filled before any performBank call logs
        // from it.
        initStrings();
    }

    /**
     * Declared below the static block that fills it. Because it has no initializer of its own, the
     * array set by initStrings stays in place; an explicit "= null" here would clear it, since
     * static initializers run in text order.
     */
    private static String[] strings;

    /**
     * The indices are used as follows: 0 is logged when the loadout needs no banking, 1 when the
     * bank pin window blocks, and 2 when the withdraw fails.
     */
    private static void initStrings() {
        strings = new String[3];
        strings[0] = decryptXor("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decrypt("", "");
    }

    // Decodes a Base64 string and XORs it with the key, repeating the key as needed
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        // Each character is XORed with the key character at index mod key length. With a
        // 3-character key, the 4th character reuses key[0].
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    // Decodes an encrypted string constant (DES, key is the first bytes of a digest of the key text)
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest down to KEY_LENGTH bytes, or pads it with zeros if it
            // is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), KEY_LENGTH), "DES");
            Cipher cipher = Cipher.getInstance("DES"); cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and ends in a null return, which leaves a null entry in
            // strings.
            ex.printStackTrace();
        }
        return null;
    }

    // Decodes an encrypted string constant, key derived from a digest of the key text
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance(""); cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean performBank()
    {
        var loadout = config.bankLoadout().selected(BankLoadout.class);

        // Nothing is left to withdraw, so the task logs, calls cerberus.setActive(false) and
        // stops.
        if (!loadout.needsToBank())
        {
            Log.info(strings[0]);
            cerberus.setActive(false);
            return false;
        }

        // Banking cannot go on while the pin window is open. The task logs and returns without
        // trying to open the bank.
        if (Bank.isPinWindowOpen())
        {
            Log.info(strings[1]);
            return false;
        }

        if (!Bank.isOpen())
        {
            // The bank opens on a later tick, so the task returns true and lets a later run do the
            // withdraw.
            Bank.open();
            return true;
        }

        // Up to LOADOUT_MAX_RETRIES (5) attempts are made. A failure is logged, and both outcomes
        // return false.
        if (!BankLoadouts.withdrawWithRetries(loadout, LOADOUT_MAX_RETRIES))
        {
            Log.info(strings[2]);
            return false;
        }
        return false;
    }

    @Inject
    public CerberusBankingTask(SquireCerberus cerberus, SquireCerberusConfig config, PrayerTracker tracker)
    {
        super(cerberus, config, tracker);
    }
}
