package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking")
public class AttackTask extends Task
{
    private static String[] strings;
    private static int[] constants;

    static
    {
        AttackTask.initConstants();
        AttackTask.initStrings();
    }

    private static void initStrings()
    {
        strings = new String[constants[0]];
        strings[constants[1]] = AttackTask.decryptXor("", "");
    }

    private static boolean isNotSame(final Object first,
            final Object second)
    {
        if (first != second)
            return true;
        return false;
    }

    private static boolean isZero(final int value)
    {
        if (value == 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isNonZero(final int value)
    {
        if (value != 0)
        {
            return true;
        }
        return false;
    }

    private static String decryptXor(String encrypted, final String key)
    {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();

        final char[] keyCharArray = key.toCharArray();
        final char[] encryptedCharArray = encrypted.toCharArray();

        int keyIndex = constants[1];

        // Implementation uses ^
        int i = constants[1];
        final int length = encryptedCharArray.length;
        while (AttackTask.isLessThan(i, length))
        {
            final char encryptedChar = encryptedCharArray[i];
            decrypted.append((char) (encryptedChar ^ keyCharArray[keyIndex % keyCharArray.length]));

            ++keyIndex;
            ++i;
        }

        return String.valueOf(decrypted);
    }

    private static void initConstants()
    {
        constants = new int[7];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 8713;
        constants[3] = 1830;
        constants[4] = 9889;
        constants[5] = 24;
        constants[6] = 23;
    }

    private static boolean isNotNull(final Object value)
    {
        if (value != null)
        {
            return true;
        }
        return false;
    }

    private static boolean isNull(final Object value)
    {
        if (value == null)
        {
            return true;
        }
        return false;
    }

    private static boolean isLessThan(final int value,
            final int limit)
    {
        if (value < limit)
            return true;
        return false;
    }

    @Override
    public boolean run()
    {
        final NPC dks = NPCs.getNearest(constants[2]);

        // Stop when the player is outside the area
        if (AttackTask.isZero(new WorldArea(constants[3],
                constants[4], constants[5],
                constants[6], constants[1]).contains(Players.getLocal()) ? 1 : 0))
        {
            return constants[1] != 0;
        }

        if (AttackTask.isNull(dks))
        {
            return constants[1] != 0;
        }

        if (AttackTask.isNotNull(dks) && !AttackTask.isNonZero(dks.isDead() ? 1 : 0))
        {
            if (AttackTask.isNotSame(Players.getLocal().getInteracting(), dks))
            {
                dks.interact(strings[constants[1]]);
            }
            return constants[0] != 0;
        }

        return constants[1] != 0;
    }

}
