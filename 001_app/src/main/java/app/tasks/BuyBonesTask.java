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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Buying Bones")
public class BuyBonesTask extends Task
{

    private final LooterConfig config;

    private static int[] constants;
    private static String[] strings;

    static
    {
        initConstants();
        initStrings();
    }

    @Inject
    public BuyBonesTask(LooterConfig config)
    {
        this.config = config;
    }

    public boolean run()
    {
        if (!(this.config.buryBones()))
        {
            return constants[0] != 0;
        }
        if (Inventory.contains((item) -> item.getName().toLowerCase().contains(strings[constants[5]])))
        {

            Inventory.getFirst((item) -> item.getName().toLowerCase().contains(strings[constants[4]])).interact(strings[constants[0]]);
        }
        if (Inventory.contains((item) -> item.getName().toLowerCase().contains(strings[constants[3]])))
        {
            Inventory.getFirst((item) -> item.getName().contains(strings[constants[2]])).interact(strings[constants[1]]);
        }
        return constants[1] != 0;
    }

    private static void initConstants()
    {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        // DES key length in bytes
        constants[7] = 8;
    }

    private static void initStrings()
    {
        strings = new String[constants[6]];
        strings[constants[0]] = decryptXor("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptXor("", "");
        strings[constants[3]] = decryptXor("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptXor("", "");
    }

    // Decodes a Base64 string and XORs each character with the repeating key.
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (i < length)
        {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(builder);
    }

    // Decrypts a Base64 DES-encrypted string; returns null on failure.
    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
