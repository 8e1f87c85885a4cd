package app.tasks;

import gg.normetro.basics.ectofuntus.SquireEcto;
import gg.normetro.basics.ectofuntus.SquireEctoConfig;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Praying with bonemeal", priority = 10, blocking = true)
public class PrayWithBonemealTask extends EctoTaskBase
{
    private boolean praying;

    @Inject
    public PrayWithBonemealTask(SquireEcto ecto, SquireEctoConfig config)
    {
        super(ecto, config);
    }

    @Override
    public boolean doTask()
    {
        if (!Inventory.containsAllOf(config.bonesToUse().groundItemId, CONSTANTS[3]))
        {
            return false;
        }

        if (Dialog.isOpen())
        {
            praying = true;
            if (Dialog.canContinue())
            {
                Dialog.continueSpace();
                return true;
            }
            Log.info(STRINGS[CONSTANTS[1]]);
        }

        if (Inventory.contains(CONSTANTS[4]) && praying)
        {
            praying = false;
        }

        if (praying)
        {
            if (Inventory.isFull())
            {
                var firstItem = Inventory.getFirst(item ->
                        item.getId() == CONSTANTS[10] || item.getId() == CONSTANTS[3]);
                if (firstItem != null)
                {
                    firstItem.interact(STRINGS[CONSTANTS[2]]);
                    return true;
                }
            }

            var nearestNpc = NPCs.getNearest(STRINGS[CONSTANTS[0]]);
            if (nearestNpc != null)
            {
                nearestNpc.interact(STRINGS[CONSTANTS[5]]);
                return true;
            }
            Log.info(STRINGS[CONSTANTS[6]]);
            return false;
        }

        if (!EctoStage.ECTOFUNTUS.isPlayerInside())
        {
            return ecto.offerFirstBone();
        }

        var nearestObject = TileObjects.getNearest(STRINGS[CONSTANTS[7]]);
        if (nearestObject == null)
        {
            Log.info(STRINGS[CONSTANTS[8]]);
            return false;
        }

        nearestObject.interact(STRINGS[CONSTANTS[9]]);
        return true;
    }
    private static String[] STRINGS;
    private static int[] CONSTANTS;
    static
    {
        initConstants();
        initStrings();
    }
    // Integer constants shared by the string table and the task logic
    private static void initConstants()
    {
        CONSTANTS = new int[12];
        PrayWithBonemealTask.CONSTANTS[0] = "  ".length();
        PrayWithBonemealTask.CONSTANTS[1] = (0x56 ^ 0x1b ^ (0xce ^ 0x91)) & (99 + 35 - 10 + 49 ^ 182 + 137 - 262 + 134 ^ -" ".length()) & ((143
                + 55 - 48 + 4 ^ 125 + 124 - 127 + 60) & (0x59 ^ 0x13 ^ (0xb ^ 0x6d) ^ -" ".length()) ^ -" ".length())
                & ((112 + 12 - 55 + 76 ^ 174 + 34 - 108 + 94)
                & (159 + 81 - 57 + 10 ^ 113 + 105 - 98 + 26 ^ -" ".length()) ^ -" ".length());
        PrayWithBonemealTask.CONSTANTS[2] = " ".length();
        PrayWithBonemealTask.CONSTANTS[3] = ~0x6a41 & 0x7aff;
        PrayWithBonemealTask.CONSTANTS[4] = -(~0x10b2 & 0x74fb) & (~0x801 & 0x7cff);
        PrayWithBonemealTask.CONSTANTS[5] = "   ".length();
        PrayWithBonemealTask.CONSTANTS[6] = 0x3d ^ 0x39;
        PrayWithBonemealTask.CONSTANTS[7] = 0x85 ^ 0x80;
        PrayWithBonemealTask.CONSTANTS[8] = 0x26 ^ 0x20;
        PrayWithBonemealTask.CONSTANTS[9] = 126 + 65 - 159 + 145 ^ 160 + 37 - 104 + 89;
        PrayWithBonemealTask.CONSTANTS[10] = ~0x106a & 0x17ef;
        PrayWithBonemealTask.CONSTANTS[11] = 0x44 ^ 0x4c;
    }
    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = PrayWithBonemealTask.CONSTANTS[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = PrayWithBonemealTask.CONSTANTS[1];
        while (lessThan(i, length))
        {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("  ".length() == 0)
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    // Decrypts a Base64 DES payload keyed by the digest of the given key
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PrayWithBonemealTask.CONSTANTS[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PrayWithBonemealTask.CONSTANTS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    // Decrypts a Base64 payload keyed by the full digest of the given key
    private static String decryptCipher(String encoded, String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PrayWithBonemealTask.CONSTANTS[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    private static boolean lessThan(final int value, final int limit)
    {
        return value < limit;
    }
    private static void initStrings()
    {
        STRINGS = new String[PrayWithBonemealTask.CONSTANTS[11]];
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[1]] = decryptDes("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[2]] = decodeXor("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[0]] = decryptDes("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[5]] = decryptCipher("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[6]] = decryptCipher("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[7]] = decryptCipher("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[8]] = decryptCipher("", "");
        PrayWithBonemealTask.STRINGS[PrayWithBonemealTask.CONSTANTS[9]] = decryptDes("", "");
    }
}
