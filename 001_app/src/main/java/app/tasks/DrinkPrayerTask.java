package app.tasks;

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
public class DrinkPrayerTask extends Task
{
    private final DagannothKingConfig config;


    private static boolean isNonZero(final int value)
    {
        if (value != 0)
        {
            return true;
        }
        return false;
    }

    private static boolean isGreaterOrEqual(final int x,
            final int y)
    {
        if (x >= y)
        {
            return true;
        }
        return false;
    }

    private static String decryptDesKeyed(final String encryptedMessage, final String secretKey)
    {
        try
        {
            // Key is the digest of the secret, cut to the DES key length
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)),
                    constants[9]);

            final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[8], key);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(final Object value)
    {
        if (value == null)
        {
            return true;
        }
        return false;
    }

    private static String decryptDes(final String encryptedMessage, final String secretKey)
    {
        try
        {
            // Key is the full digest of the secret
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] keyBytes = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[8], key);

            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(final int value)
    {
        if (value == 0)
        {
            return true;
        }
        return false;
    }

    private static String[] strings;
    private static int[] constants;

    static
    {
        DrinkPrayerTask.initConstants();
        DrinkPrayerTask.initStrings();
    }

    private static void initStrings()
    {
        strings = new String[constants[7]];
        strings[constants[1]] = DrinkPrayerTask.decryptDes("", "");
        strings[constants[0]] = DrinkPrayerTask.decryptDesKeyed("", "");
        strings[constants[8]] = DrinkPrayerTask.decryptDesKeyed("", "");
    }

    private static void initConstants()
    {
        constants = new int[10];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 8713;
        constants[3] = 1830;
        constants[4] = 9889;
        constants[5] = 24;
        constants[6] = 23;
        constants[7] = 3;
        constants[8] = 2;
        constants[9] = 8;
    }

    @Override
    public boolean run()
    {
        final NPC dks = NPCs.getNearest(constants[2]);

        // Stop when the player is outside the area
        if (DrinkPrayerTask.isZero(new WorldArea(constants[3],
                constants[4], constants[5],
                constants[6], constants[1]).contains(Players.getLocal()) ? 1 : 0))
        {
            return constants[1] != 0;
        }

        if (DrinkPrayerTask.isNull(dks))
        {
            return constants[1] != 0;
        }

        if (DrinkPrayerTask.isGreaterOrEqual(Prayers.getPoints(), config.restorePrayerLevel()))
        {
            return constants[1] != 0;
        }

        // First item whose name starts with either of the two prefixes
        final Item potion = Inventory.getFirst(item -> !(DrinkPrayerTask.isZero(item.getName().startsWith(strings[constants[0]]) ? 1 : 0)
                && !DrinkPrayerTask.isNonZero(item.getName().startsWith(strings[constants[8]]) ? 1 : 0)));
        if (DrinkPrayerTask.isNull(potion))
        {
            return constants[1] != 0;
        }
        potion.interact(strings[constants[1]]);
        sleep(constants[7]);
        return constants[0] != 0;
    }

    @Inject
    public DrinkPrayerTask(final DagannothKingConfig config)
    {
        this.config = config;
    }
}
