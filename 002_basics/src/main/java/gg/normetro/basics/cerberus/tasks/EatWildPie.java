package gg.normetro.basics.cerberus.tasks;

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

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating Wild Pie", priority = 10)
public class EatWildPie extends Task {
    private static int[] constants;
    private final PrayerTracker cerberusManager;
    private static String[] strings;

    @Inject
    public EatWildPie(final PrayerTracker cerberusManager) {
        super();
        this.cerberusManager = cerberusManager;
    }

    static {
        EatWildPie.initConstants();
        EatWildPie.initStrings();
    }

    @Override
    public boolean run() {
        if (!EatWildPie.isNotNull(this.cerberusManager.getTarget()) || EatWildPie.isNull(this.cerberusManager.getTarget().getNpc())) {
            return EatWildPie.constants[0] != 0;
        }
        // the pie is only needed while the boosted Slayer level is below the threshold
        if (EatWildPie.isAtLeast(Skills.getBoostedLevel(Skill.SLAYER), EatWildPie.constants[1])) {
            return EatWildPie.constants[0] != 0;
        }
        final Item pie = Inventory.getFirst(item -> item.getName().toLowerCase().contains(EatWildPie.strings[EatWildPie.constants[2]]));
        if (EatWildPie.isNull(pie)) {
            return EatWildPie.constants[0] != 0;
        }
        pie.interact(EatWildPie.strings[EatWildPie.constants[0]]);
        return EatWildPie.constants[2] != 0;
    }

    private static void initConstants() {
        EatWildPie.constants = new int[5];
        EatWildPie.constants[0] = 0;
        EatWildPie.constants[1] = 91;
        EatWildPie.constants[2] = " ".length();
        EatWildPie.constants[3] = "  ".length();
        EatWildPie.constants[4] = 8;
    }

    private static void initStrings() {
        strings = new String[EatWildPie.constants[3]];
        EatWildPie.strings[EatWildPie.constants[0]] = decryptDes("", "");
        EatWildPie.strings[EatWildPie.constants[2]] = decryptWithFullDigest("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatWildPie.constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(EatWildPie.constants[3], keySpec);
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
            cipher.init(EatWildPie.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isAtLeast(final int value, final int threshold) {
        return value >= threshold;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }
}
