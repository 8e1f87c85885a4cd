package gg.normetro.basics.dagannothkings.task;

import com.google.inject.Inject;

import gg.normetro.basics.dagannothkings.DagannothKingConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer potion", priority = 5)
public class DrinkPrayPot extends Task
{
    // Decrypted string constants, filled in by initStringConstants
    private static String[] stringConstants;
    // Encoded numeric constants, filled in by initIntConstants
    private static int[] intConstants;

    private final DagannothKingConfig config;

    static
    {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public DrinkPrayPot(final DagannothKingConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        int[] ids = new int[intConstants[0]];
        ids[intConstants[1]] = intConstants[2];
        NPC rex = NPCs.getNearest(ids);
        WorldArea rexArea = new WorldArea(intConstants[3], intConstants[4], intConstants[5], intConstants[6],
                intConstants[1]);

        if (isZero(rexArea.contains(Players.getLocal()) ? 1 : 0))
        {
            return intConstants[1] != 0;
        }

        if (isNull(rex))
        {
            return intConstants[1] != 0;
        }

        if (isAtLeast(Prayers.getPoints(), this.config.restorePrayerLevel()))
        {
            return intConstants[1] != 0;
        }

        // Matches an item whose name starts with either of the two potion prefixes
        final Item prayerPotion = Inventory.getFirst(item -> {
            int matches;
            if (isZero(item.getName().startsWith(stringConstants[intConstants[0]]) ? 1 : 0)
                    && !isNonZero(item.getName().startsWith(stringConstants[intConstants[8]]) ? 1 : 0))
            {
                matches = intConstants[1];
            }
            else
            {
                matches = intConstants[0];
                "".length();
                if (((0x66 ^ 0x33 ^ (0xbb ^ 0xa8)) & (0xd6 ^ 0x8d ^ (0x91 ^ 0x8c) ^ -" ".length())) != 0)
                {
                    return ((21 + 7 - -18 + 201 ^ 1 + 14 - -40 + 111) & (0x89 ^ 0xa3 ^ (0xd9 ^ 0xa2) ^ -" ".length())
                            & 1) != 0;
                }
            }
            return (matches & 1) != 0;
        });

        if (isNull(prayerPotion))
        {
            return intConstants[1] != 0;
        }

        prayerPotion.interact(stringConstants[intConstants[1]]);
        sleep(intConstants[7]);
        return intConstants[0] != 0;
    }

    private static String decryptXor(String encoded, final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = intConstants[1];
        while (isLessThan(index, length))
        {
            final char c = chars[index];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (((54 + 35 - 53 + 107 ^ 101 + 101 - 152 + 117) & (0x70 ^ 0x5c ^ (0x45 ^ 0x41) ^ -" ".length()))
                    != ((0x84 ^ 0x82 ^ (0x5e ^ 0xe)) & (2 ^ 0x17 ^ (0xca ^ 0x89) ^ -" ".length())))
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }

    private static boolean isLessThan(final int a, final int b)
    {
        return a < b;
    }

    private static boolean isNull(final Object value)
    {
        return value == null;
    }

    private static boolean isZero(final int value)
    {
        return value == 0;
    }

    private static String decryptDes(final String encoded, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants()
    {
        intConstants = new int[10];
        intConstants[0] = " ".length();
        intConstants[1] = (0x59 ^ 0x40) & ~(0xe ^ 0x17);
        intConstants[2] = ~0x5180 & 0x7389;
        intConstants[3] = -(~0x3d2c & 0x7dfd) & (~0x3009 & 0x77ff);
        intConstants[4] = -(~0x6d0 & 0x4fd3) & (~0x1054 & 0x7ff7);
        intConstants[5] = 0 ^ 0x18;
        intConstants[6] = 0x3f ^ 0x58 ^ (0x54 ^ 0x24);
        intConstants[7] = "   ".length();
        intConstants[8] = "  ".length();
        intConstants[9] = 0xe7 ^ 0x85 ^ (0xe7 ^ 0x8d);
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[1]] = decryptXor("", "");
        stringConstants[intConstants[0]] = decryptXor("", "");
        stringConstants[intConstants[8]] = decryptDes("", "");
    }

    private static boolean isAtLeast(final int a, final int b)
    {
        return a >= b;
    }
}
