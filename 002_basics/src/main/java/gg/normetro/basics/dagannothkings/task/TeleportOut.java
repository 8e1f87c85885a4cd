/*
 * Casts a teleport spell to leave an area after a fight once supplies run low. run acts only when
 * the local player stands inside a fixed world area and an NPC with id 8713 is nearby. It then
 * teleports if health is at most 30 and no inventory item offers the fourth lookup action. It also
 * teleports if prayer points are zero and no item name starts with the second or third lookup
 * string. teleportOut casts the first castable standard spell whose name contains the first lookup
 * string, and the static block decrypts the lookup strings once through three helpers.
 */
package gg.normetro.basics.dagannothkings.task;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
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

@TaskDesc(name="Teleporting out", priority = 20, blocking = true)
public class TeleportOut extends Task
{
    /**
     * Index 0 is matched against spell names, 1 and 2 are item name prefixes, and 3 is an item
     * action. Each is set once when the class loads.
     */
    private static String[] strings;
    private final PrayerTracker prayerTracker;

    static
    {
        // Lookup strings are stored encrypted and decrypted when the class loads
        strings = new String[4];
        strings[0] = decryptXor("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDigestKeyed("", "");
        strings[3] = decryptXor("", "");
    }

    @Inject
    private TeleportOut(PrayerTracker prayerTracker) {
        this.prayerTracker = prayerTracker;
    }

    @Override
    public boolean run()
    {
        NPC npc = NPCs.getNearest(8713);
        // Starts at the south-west corner (1830, 9889) on plane 0 and spans 24 by 23 tiles, so it
        // covers x 1830 to 1853 and y 9889 to 9911.
        WorldArea postBossArea = new WorldArea(1830,9889,24,23,0);
        if (!postBossArea.contains(Players.getLocal()))
        {
            return false;
        }

        if (npc == null)
        {
            return false;
        }

        // For example, at 25 hitpoints with no item offering the fourth action the player
        // teleports, while at 31 hitpoints this check is passed over.
        if (Combat.getCurrentHealth() <= 30 && !Inventory.contains(i -> i.hasAction(strings[3]::equals))) {

            return teleportOut();
        }

        // Both conditions must hold: zero prayer points and no item name that starts with either
        // prefix. A single matching item keeps the player in place.
        if (Prayers.getPoints() == 0 && !Inventory.contains(i -> {
            return i.getName().startsWith(strings[1]) || i.getName().startsWith(strings[2]);
        })) {
            return teleportOut();
        }

        return false;
    }

    private boolean teleportOut()
    {
        // The lowercased spell name is searched for strings[0], so that string must be lowercase
        // to match. The first match in enum order wins, and if none can be cast, false is
        // returned.
        Spell spell = Arrays.stream(SpellBook.Standard.values())
                .filter(s -> s.canCast() && s.toString().toLowerCase().contains(strings[0]))
                .findFirst().orElse(null);

        if (spell == null)
        {
            return false;
        }
        Magic.cast(spell);

        return true;
    }

    /**
     * Same steps as LootTask's helper of this name: digest the key, decrypt the Base64 data, and
     * return null on any exception.
     */
    private static String decryptDigestKeyed(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Truncates the key digest to the 8 bytes DES needs before decrypting.
     */
    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes data to text, then XORs each character with the key character at the same
     * index modulo the key length, so a 3-character key is applied as 0, 1, 2, 0, 1 and so on.
     * Unlike the other helpers it catches nothing, so a decoding failure escapes the static
     * initializer.
     */
    private static String decryptXor(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
