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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 5)
public class EatFoodTask extends Task {
    private static String[] strings;
    private final DagannothKingConfig config;

    static {
        strings = new String[2];
        strings[0] = decryptXor("", "");
        strings[1] = decryptDes("", "");
    }

    @Inject
    private EatFoodTask(DagannothKingConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        NPC targetingKing = NPCs.getNearest(8713);
        var leftLair = !new WorldArea(1830, 9889, 24, 23, 0).contains(Players.getLocal());
        if (leftLair || targetingKing == null) {
            return false;
        }

        if (Combat.getMissingHealth() < config.eatMissingHealth()) {
            return false;
        }

        Item food = Inventory.getFirst(item -> {
            String foodAction = strings[1];
            return item.hasAction(action -> foodAction.equals(action));
        });
        if (food == null) {
            return false;
        }

        food.interact(strings[0]);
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
