package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.dagannothkings.SquireDagannothKings;
import gg.normetro.basics.loot.LootTarget;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting")
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class LootTask extends Task {
    private static String[] strings;
    private final SquireDagannothKings kings;

    static {
        strings = new String[4];
        strings[0] = decryptXor("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptCipher("", "");
        strings[3] = decryptDes("", "");
    }

    @Override
    public boolean run() {
        if (Players.getLocal().isMoving()) {
            return false;
        }
        for (LootTarget item : kings.getItems()) {
            WorldPoint loc = item.getLocation();
            TileItem tileItem = TileItems.getFirstAt(loc, item.getId());
            if (tileItem == null) {
                continue;
            }

            if (!Inventory.isFull()) {
                tileItem.interact(strings[0]);
            }

            if (Inventory.isFull()) {
                if (tileItem.isStackable()) {
                    if (Inventory.contains(tileItem.getId())) {
                        tileItem.interact(strings[1]);
                    }
                }

                Item inventoryItem = Inventory.getFirst(i -> i.hasAction(strings[3]));
                if (inventoryItem == null) {
                    return false;
                }
                inventoryItem.interact(strings[2]);
                return true;
            }
        }

        return true;
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 text with a key made from the digest of the given key.
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 DES text with a key derived from the digest of the given key.
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
