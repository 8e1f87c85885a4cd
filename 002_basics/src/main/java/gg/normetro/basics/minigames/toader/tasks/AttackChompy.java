/*
 * Picks an attackable NPC by name and actions and clicks an action on it when the local player is
 * idle. The static block fills intConstants first and then decodedStrings, whose slots run() reads
 * for the NPC name, the actions and its indexes. Each helper Base64-decodes its input, then either
 * decrypts it with a cipher keyed by a digest of the key or XORs it with a repeating key.
 */
package gg.normetro.basics.minigames.toader.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Attacking Chompy", priority = 100, blocking = true)
public class AttackChompy extends Task
{
    @Override
    public boolean run()
    {
        // Keeps NPCs whose name equals slot 1, are not dead, and offer the action in slot 2 but
        // not the one in slot 3.
        final Predicate<NPC> filter = npc -> npc.getName().equals(decodedStrings[intConstants[3]]) && !npc.isDead() && npc.hasAction(decodedStrings[intConstants[2]]) &&
                !npc.hasAction(decodedStrings[intConstants[4]]);
        final NPC target = Combat.getAttackableNPC(filter);
        // intConstants[0] is 1026: 0x1f7f & ~0x44a is 0x1b35, and its negation ANDed with 0x1f36
        // leaves 0x402. While the player plays that animation, is already interacting, or has no
        // target, run returns false because intConstants[1] is 0.
        if (isEqual(Players.getLocal().getAnimation(), intConstants[0])) {
            return intConstants[1] != 0;
        } else if (isNotNull(Players.getLocal().getInteracting())) {
            return intConstants[1] != 0;
        } else if (isNull(target)) {
            return intConstants[1] != 0;
        } else {
            // Uses the action in slot 0, waits intConstants[2] (2), and returns true since
            // intConstants[3] is 1.
            target.interact(decodedStrings[intConstants[1]]);
            sleep(intConstants[2]);
            return intConstants[3] != 0;
        }
    }

    /**
     * Values: [1] is 0 because 0x4b & ~0x4b clears every bit; [2], [3] and [4] are 2, 1 and 3; [5]
     * is 0x99 ^ 0x9d = 4; [6] is 3 ^ 0x0b = 8.
     */
    private static void initIntConstants()
    {
        intConstants = new int[0x7];
        intConstants[0] = -(~0x44a & 0x1f7f) & (~0x60c1 & 0x7ff7);
        intConstants[1] = (0x1e ^ 0x55) & ~(0x18 ^ 0x53);
        intConstants[2] = "  ".length();
        intConstants[3] = " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0xac ^ 0x99 ^ (0xac ^ 0x9d);
        intConstants[6] = "   ".length() ^ (0x1a ^ 0x11);
    }

    private static void initStrings()
    {
        // Holds four entries, sized by intConstants[5], and reads indexes from intConstants.
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[1]] = decryptDes("", "");
        decodedStrings[intConstants[3]] = decryptDes("", "");
        decodedStrings[intConstants[2]] = cipherDecrypt("", "");
        decodedStrings[intConstants[4]] = xorDecode("", "");
    }

    private static String[] decodedStrings;

    private static int[] intConstants;

    static
    {
        // Must run before initStrings, which sizes and indexes its array with these constants.
        initIntConstants();
        initStrings();
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static String decryptDes(final String encoded, final String key)
    {
        try
        {
            // The digest is cut to intConstants[6], 8 bytes, the key length DES takes.
            byte[] decodedKey = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]);
            final SecretKeySpec spec = new SecretKeySpec(decodedKey, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // Both counters start at intConstants[1], 0, and the modulo cycles the key; with a
        // three-char key the fifth char is XORed with key char 1.
        for (int index = intConstants[1]; isLessThan(index, length); ++keyIndex, ++index)
        {
            char c = chars[index];
            output.append((char) (c ^ (keyChars[keyIndex % keyChars.length])));
        }
        return String.valueOf(output);
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    private static boolean isEqual(int a, int b)
    {
        return a == b;
    }

    private static String cipherDecrypt(final String encoded, final String key)
    {
        try
        {
            // Unlike decryptDes, the whole digest is used as the key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
