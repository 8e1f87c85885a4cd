/*
 * Casts an escape teleport while the player is inside the fight area near NPC 8713, in either of
 * two cases. The first is health at or below 30 with no inventory item offering the action
 * strings[3]. The second is 0 prayer points with no item whose name starts with strings[1] or
 * strings[2]. The spell is the first standard spellbook entry that can be cast and whose
 * lowercased name contains strings[0]. The four texts are decoded once when the class loads.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "Teleporting out",
        priority = 20,
        blocking = true
)
public class SarachnisTeleportOutTask extends Task
{
    private final PrayerTracker tracker;

    @Inject
    private SarachnisTeleportOutTask(PrayerTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        NPC sarachnis = NPCs.getNearest(8713);

        if (!new WorldArea(1830, 9889, 24, 23, 0).contains(Players.getLocal())) {
            return false;
        }

        if (sarachnis == null) {
            return false;
        }

        // Uses <=, so exactly 30 hitpoints triggers and 31 does not. It fires only when no
        // inventory item offers the strings[3] action.
        if (Combat.getCurrentHealth() <= 30 &&
                !Inventory.contains(item -> {
                    String action = strings[3];
                    return item.hasAction(itemAction -> action.equals(itemAction));
                })) {
            return castTeleportSpell();
        }

        // Only exactly 0 points counts, and only when no item name starts with either prefix.
        if (Prayers.getPoints() == 0 &&
                !Inventory.contains(item -> item.getName().startsWith(strings[1])
                        || item.getName().startsWith(strings[2])))
        {
            return castTeleportSpell();
        }

        // Neither escape case holds, so nothing is cast.
        return false;
    }

    /**
     * Declared after run but still filled before any instance exists, because static initializers
     * run at class load.
     */
    private static String[] strings;
    static {
        SarachnisTeleportOutTask.initStrings();
    }

    // Decodes the string constants used by this task
    private static void initStrings()
    {
        // Slot 0 is the spell-name fragment, slots 1 and 2 are item name prefixes, and slot 3 is
        // an item action.
        strings = new String[4];
        strings[0] = decryptXor("", "");
        strings[1] = decryptHashedKey("", "");
        strings[2] = decryptHashedKey("", "");
        strings[3] = decryptDes("", "");
    }

    /**
     * Walks the standard spells in enum declaration order, so when several match, the first
     * declared one is cast. If none can be cast with a matching name it returns false without
     * casting, and run returns that result.
     */
    private boolean castTeleportSpell() {
        Spell spell = Arrays.stream(SpellBook.Standard.values())
                .filter(standardSpell -> standardSpell.canCast() && standardSpell.toString().toLowerCase().contains(strings[0]))
                .findFirst()
                .orElse(null);

        if (spell == null) {
            return false;
        }

        Magic.cast(spell);
        return true;
    }

    /**
     * Base64-decodes the input, then XORs each char with the repeating key, using the key index
     * modulo the key length.
     */
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Decrypts with a DES key made from the first 8 bytes of the key text's digest. Failures print
     * and return null.
     */
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDes, but the whole digest is used as the key. Failures print and return null.
     */
    private static String decryptHashedKey(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
