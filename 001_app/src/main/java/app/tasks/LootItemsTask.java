package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.cerberus.SquireCerberus;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Looting items", priority = 10)
public class LootItemsTask extends Task {

    // 0: pick-up action, 1: action used to free a slot, 2: action that marks an item as disposable
    private static final String[] STRINGS = {
        xorDecode("", ""),
        blowfishDecode("", "hVSeq"),
        desDecode("", "")
    };

    private final SquireCerberus cerberus;
    private final PrayerTracker context;

    @Inject
    private LootItemsTask(final SquireCerberus cerberus, final PrayerTracker context) {
        this.cerberus = cerberus;
        this.context = context;
    }

    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return decoded.toString();
    }

    private static String blowfishDecode(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecode(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (!this.context.canLoot()) {
            return false;
        }

        if (this.cerberus.getLootEntries() == null || this.cerberus.getLootEntries().isEmpty()) {
            return false;
        }

        final Instant now = Instant.now();

        for (final CerberusLootTarget entry : new ArrayList<>(this.cerberus.getLootEntries())) {
            if (Duration.between(entry.getDropTime(), now).toMinutes() > 2) {
                this.cerberus.getLootEntries().remove(entry);
                continue;
            }

            final TileItem item = TileItems.getNearest(entry.getQuantity());

            if (item == null) {
                this.cerberus.getLootEntries().remove(entry);
                continue;
            }

            if (!Inventory.isFull() || (item.isStackable() || item.isNoted()) && Inventory.contains(item.getId())) {
                // room for the item: a free slot, or a stack of it already held
            } else if (Inventory.isFull()) { // if we're not with space
                // free a slot using the first item with the disposable action
                final Item eat = Inventory.getFirst(x -> x.hasAction(STRINGS[2]));
                if (eat == null) {
                    return false;
                }
                eat.interact(STRINGS[1]);
                sleep(2);
                return true;
            } else { // not full
                continue;
            }

            if (!Movement.shouldWalk()) {
                // skip this tick until movement is allowed
                return true;
            }

            item.interact(STRINGS[0]);
            return true;
        }

        return false;
    }

}
