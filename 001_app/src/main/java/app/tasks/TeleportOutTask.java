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

@TaskDesc(name = "Teleporting out", priority = 20, blocking = true)
public class TeleportOutTask extends Task
{
    private final PrayerTracker tracker;

    private static int[] ints;
    private static String[] strings;
    static {
        initInts();
        initStrings();
    }

    @Inject
    private TeleportOutTask(PrayerTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public boolean run() {
        NPC boss = NPCs.getNearest(ints[0x0C ^ 0x0E]);
        if (isZero(new WorldArea(ints[3], ints[4], ints[5], ints[6], ints[1]).contains(Players.getLocal()) ? 1 : 0)) return ((0xC7 ^ 0xC3) & ~(0x6E ^ 0x6A) & 1) != 0;
        if (isNull(boss)) return ((0xCC ^ 0xC9) & ~(0xC2 ^ 0xC5) & 1) != 0;

        if (isAtMost(Combat.getCurrentHealth(), ints[0x34 ^ 0x33])) {
            if (isZero(Inventory.contains(item -> {
                String action = strings[3];
                return item.hasAction(itemAction -> action.equals(itemAction));
            }) ? 1 : 0)) return castFirstSpell();
        }

        if (isZero(Prayers.getPoints())) {
            if (isZero(Inventory.contains(item -> {
                return !(isZero(item.getName().startsWith(strings[1]) ? 1 : 0) && !isNonZero(item.getName().startsWith(strings[2]) ? 1 : 0));
            }) ? 1 : 0)) return castFirstSpell();
        }

        return ints[1] != 0;
    }

    // Casts the first castable standard spell whose name contains strings[0]
    private boolean castFirstSpell() {
        Spell spell = Arrays.stream(SpellBook.Standard.values()).filter(standardSpell -> {
            return isNonZero(standardSpell.canCast() ? 1 : 0) && isNonZero(standardSpell.toString().toLowerCase().contains(strings[0]) ? 1 : 0);
        }).findFirst().orElse(null);
        if (isNull(spell)) return ((0x6A ^ 0x3A ^ (0xD3 ^ 0xA7)) & (-1 ^ 0xFFFFFFFFD3C3FBF4L ^ 1)) != 0;
        Magic.cast(spell);
        return ((0x6B ^ 0x2C) & ~(0x34 ^ 0x1B)) != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initInts() {
        ints = new int[12];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 8713;
        ints[3] = 1830;
        ints[4] = 9889;
        ints[5] = 24;
        ints[6] = 23;
        ints[7] = 30;
        ints[8] = 2;
        ints[9] = 3;
        ints[10] = 4;
        ints[11] = 8;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static void initStrings() {
        strings = new String[ints[10]];
        strings[0x14 ^ 0x14] = decryptXor("", "");
        strings[0x75 ^ 0x74] = decryptDes("", "");
        strings[0x99 ^ 0x9A] = decryptDes("", "");
        strings[0xCB ^ 0xC8] = decryptDes("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[8], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0x10 ^ 0x11];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;
        int index = ints[0x85 ^ 0x84];
        while (isLessThan(index, length)) {
            char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++index;
            "".length();
            if ((0x6a ^ 0x6e) == 0) return null;
        }
        return String.valueOf(sb);
    }
}
