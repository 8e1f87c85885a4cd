package gg.normetro.basics.dagannothkings.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking")
public class AttackTask extends Task
{
    // Encoded numeric constants, filled in by initIntConstants
    private static int[] intConstants;
    // Decrypted string constants, filled in by initStringConstants
    private static String[] stringConstants;

    static
    {
        initIntConstants();
        initStringConstants();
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

        if (isNotNull(rex) && !isNonZero(rex.isDead() ? 1 : 0))
        {
            if (isDifferent(Players.getLocal().getInteracting(), rex))
            {
                rex.interact(stringConstants[intConstants[1]]);
            }
            return intConstants[0] != 0;
        }

        return intConstants[1] != 0;
    }

    private static void initStringConstants()
    {
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = decryptBlowfish("", "");
    }

    private static boolean isZero(final int value)
    {
        return value == 0;
    }

    private static void initIntConstants()
    {
        intConstants = new int[8];
        intConstants[0] = " ".length();
        intConstants[1] = (0xf0 ^ 0xbe ^ (0x5a ^ 0x2d)) & (0x78 ^ 0x74 ^ (0xf5 ^ 0xc0) ^ -" ".length());
        intConstants[2] = ~0x5c80 & 0x7e89;
        intConstants[3] = -(~0x4614 & 0x7e9d) & (~0x50 & 0x3ffe);
        intConstants[4] = -(~0x2c28 & 0x6d6b) & (~0x1810 & 0x7ff3);
        intConstants[5] = 0x42 ^ 0x5a;
        intConstants[6] = 0x4f ^ 0x58;
        intConstants[7] = "  ".length();
    }

    private static boolean isNull(final Object value)
    {
        return value == null;
    }

    private static String decryptBlowfish(final String encoded, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object value)
    {
        return value != null;
    }

    private static boolean isDifferent(final Object a, final Object b)
    {
        return a != b;
    }

    private static boolean isNonZero(final int value)
    {
        return value != 0;
    }
}
