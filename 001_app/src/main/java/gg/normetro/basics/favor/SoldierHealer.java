package gg.normetro.basics.favor;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@PluginDescriptor(name = "Squire Shayzien Soldier Healer", description = "Heals Shayzien Soldiers for favor", enabledByDefault = false)
@SquireUtil
public class SoldierHealer extends SquirePlugin {
    private static String[] strings;

    static {
        initConstants();
        initStrings();

        idlePose = SoldierHealer.constants[5];
    }

    @Override
    protected void onStart() {

    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (!Movement.shouldWalk()) return;

        Item item = Inventory.getFirst(strings[constants[1]]);
        if (item == null) {
            System.out.println(strings[constants[0]]);
            final TileObject nearest = TileObjects.getNearest(strings[constants[2]]);
            if(nearest != null)
                nearest.interact(strings[constants[3]]);

            return;
        }
        NPC soldier = NPCs.getNearest(npc -> npc.getName().contains(strings[constants[4]])
                && npc.getPoseAnimation() == idlePose);
        if (soldier == null) {
            return;
        }
        item.useOn(soldier);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class[constants[1]];
    }

    @Override
    protected void onStop() {

    }

    private static String decryptString(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : encoded.toCharArray())
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        return String.valueOf(sb);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[constants[6]];
        strings[constants[1]] = decodeXor("", "");
        strings[constants[0]] = decryptString("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptString("", "");
        strings[constants[4]] = decodeXor("", "");

    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = " ".length();
        constants[1] = (0xbc ^ 0x93) & ~(0x63 ^ 0x4c);
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x16 ^ 0x12;
        constants[5] = -(~0x888 & 0x6ced) & (~0 & 0x7cee);
        constants[6] = 0x3d ^ 0x38;
        constants[7] = 0x30 ^ 0x38;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static int[] constants;

    private static final int idlePose;
}
