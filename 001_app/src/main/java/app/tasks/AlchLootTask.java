package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching loot")
public class AlchLootTask extends Task
{

    private static int[] constants;
    private static String[] strings;

    static
    {
        initConstants();
        initStrings();
    }

    private final LooterConfig config;

    @Inject
    public AlchLootTask(LooterConfig config)
    {
        this.config = config;
    }

    public boolean run()
    {
        Item item = Inventory.getFirst(this.parseAlchIds());
        if (item == null)
        {
            return constants[0] != 0;
        }
        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (!spell.canCast())
        {
            return constants[0] != 0;
        }
        Magic.cast(spell, item);
        sleep(constants[1]);
        return constants[2] != 0;
    }

    private int[] parseAlchIds()
    {
        if (this.config.alch().isEmpty())
        {
            return new int[constants[0]];
        }
        String[] split = Arrays.stream(this.config.alch().split(strings[constants[0]])).filter(s -> !s.isBlank()).toArray(String[]::new);
        int[] result = new int[split.length];
        int i = constants[0];
        while (i < split.length)
        {
            result[i] = Integer.parseInt(split[i].trim());
            i++;
        }
        return result;
    }

    // Decrypts a Base64 DES-encrypted string; returns null on failure.
    private static String decrypt(String encrypted, String key)
    {
        try
        {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants()
    {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 4;
        constants[2] = 1;
        // DES key length in bytes
        constants[3] = 8;
        // Cipher.DECRYPT_MODE
        constants[4] = 2;
    }

    private static void initStrings()
    {
        strings = new String[constants[2]];
        strings[constants[0]] = decrypt("", "");
    }
}
