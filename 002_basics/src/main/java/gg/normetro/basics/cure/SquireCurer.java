package gg.normetro.basics.cure;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@SquireUtil
@PluginDescriptor(
        name = "Squire Cure",
        description = "Cures Poison",
        enabledByDefault = false
)
public class SquireCurer extends SquirePlugin {

    static {
        initIntTable();
        initStringTable();
    }

    private static int[] intTable;
    private static String[] stringTable;

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = (0xAA ^ 0x93) & ~(0xAA ^ 0x93);
        intTable[1] = 1;
        intTable[2] = 2;
        intTable[3] = 3;
        intTable[4] = (0x44 ^ 0x78) & ~(0x4B ^ 0x7F);
    }

    private static void initStringTable() {
        stringTable = new String[intTable[3]];
        stringTable[intTable[0]] = desDecrypt("", "");
        stringTable[intTable[1]] = xorDecode("", "");
        stringTable[intTable[2]] = desDecrypt("", "");
    }

    private static String desDecrypt(String data, String key) {
        try {
            byte[] digested = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digested, intTable[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(final String data, final String key) {
        final String decodedData = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = intTable[0];
        for (final char c : decodedData.toCharArray()) {
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[] {};
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (isZero((Combat.isPoisoned() ? 1 : 0) - intTable[0])) {
            return;
        }

        // Matches items whose name contains either of the two cure names
        Item itemToCure = Inventory.getFirst(new Predicate<Item>() {
            public boolean test(Item item) {
                return !(isZero((item.getName().contains(stringTable[intTable[1]]) ? 1 : 0) - intTable[0]) && !isNonZero((item.getName().contains(stringTable[intTable[2]]) ? 1 : 0) - intTable[0]));
            }
        });

        if (isNull(itemToCure)) {
            return;
        }

        itemToCure.interact(stringTable[intTable[0]]);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isZero(int number) {
        return number == 0;
    }

    private static boolean isNonZero(int number) {
        return number != 0;
    }
}
