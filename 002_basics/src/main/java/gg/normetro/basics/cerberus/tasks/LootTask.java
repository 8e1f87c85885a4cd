package gg.normetro.basics.cerberus.tasks;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting items", priority = 10)
public class LootTask extends Task {
    private static String[] strings;
    private final PrayerTracker cerberusManager;
    private static int[] constants;

    @Inject
    private LootTask(final PrayerTracker cerberusManager) {
        super();
        this.cerberusManager = cerberusManager;
    }

    static {
        LootTask.initConstants();
        LootTask.initStrings();
    }

    @Override
    public boolean run() {
        // only loot inside the arena once Cerberus is gone
        if (!LootTask.isNonZero(this.cerberusManager.inKnownMapRegion() ? 1 : 0) || LootTask.isNotNull(this.cerberusManager.getTarget())) {
            return LootTask.constants[0] != 0;
        }
        final Item shard = Inventory.getFirst(LootTask.strings[LootTask.constants[0]]);
        if (LootTask.isNotNull(shard)) {
            shard.interact(LootTask.strings[LootTask.constants[1]]);
            return LootTask.constants[1] != 0;
        }
        final List<TileItem> tileItems = TileItems.getAll(tileItem -> LootTask.isZero(tileItem.getName().equals(LootTask.strings[LootTask.constants[8]]) ? 1 : 0));
        while (LootTask.isNotNull(tileItems) && !LootTask.isNonZero(tileItems.isEmpty() ? 1 : 0)) {
            if (LootTask.isNonZero(tileItems.stream().anyMatch(tileItem -> tileItem.getName().toLowerCase().contains(LootTask.strings[LootTask.constants[7]])) ? 1 : 0)) {
                final TileItem pet = tileItems.stream().filter(tileItem -> tileItem.getName().toLowerCase().contains(LootTask.strings[LootTask.constants[6]])).findFirst().orElse(null);
                if (LootTask.isNull(pet)) {
                    return LootTask.constants[0] != 0;
                }
                if (LootTask.isZero(Inventory.getFreeSlots())) {
                    final Item bones = Inventory.getFirst(item -> {
                        final String action = LootTask.strings[LootTask.constants[5]];
                        return item.hasAction(given -> action.equals(given));
                    });
                    if (LootTask.isNull(bones)) {
                        return LootTask.constants[0] != 0;
                    }
                    bones.interact(LootTask.strings[LootTask.constants[2]]);
                }
                pet.interact(LootTask.strings[LootTask.constants[3]]);
                this.sleep(LootTask.constants[2]);
                return LootTask.constants[1] != 0;
            }
            if (LootTask.isZero(Inventory.getFreeSlots())) {
                return LootTask.constants[0] != 0;
            }
            tileItems.get(LootTask.constants[0]).interact(LootTask.strings[LootTask.constants[4]]);
            this.sleep(LootTask.constants[2]);
            return LootTask.constants[1] != 0;
        }
        return LootTask.constants[0] != 0;
    }

    private static void initConstants() {
        (constants = new int[10])[0] = 0;
        LootTask.constants[1] = 1;
        LootTask.constants[2] = 2;
        LootTask.constants[3] = "   ".length();
        LootTask.constants[4] = 4;
        LootTask.constants[5] = 5;
        LootTask.constants[6] = 6;
        LootTask.constants[7] = 7;
        LootTask.constants[8] = 8;
        LootTask.constants[9] = 9;
    }

    private static void initStrings() {
        strings = new String[LootTask.constants[9]];
        LootTask.strings[LootTask.constants[0]] = decryptWithFullDigest("", "");
        LootTask.strings[LootTask.constants[1]] = decryptWithFullDigest("", "");
        LootTask.strings[LootTask.constants[2]] = decodeXor("", "");
        LootTask.strings[LootTask.constants[3]] = decodeXor("", "");
        LootTask.strings[LootTask.constants[4]] = decryptDes("", "");
        LootTask.strings[LootTask.constants[5]] = decryptWithFullDigest("", "");
        LootTask.strings[LootTask.constants[6]] = decryptDes("", "");
        LootTask.strings[LootTask.constants[7]] = decryptDes("", "");
        LootTask.strings[LootTask.constants[8]] = decryptWithFullDigest("", "");
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = LootTask.constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = LootTask.constants[0];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (((0x4C ^ 0x32 ^ (0x29 ^ 0x63)) == " ".length())) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LootTask.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LootTask.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithFullDigest(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(LootTask.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isLessThan(final int value, final int limit) {
        return value < limit;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
