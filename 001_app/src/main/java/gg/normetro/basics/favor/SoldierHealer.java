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

    private static String decryptString(String v, String k) {
        try {
            SecretKeySpec d = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            c.init(constants[2], d);
            return new String(c.doFinal(Base64.getDecoder().decode(v.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] ca = k.toCharArray();
        int j = constants[1];
        for (char c : s.toCharArray())
            sb.append((char) (c ^ ca[j++ % ca.length]));
        return String.valueOf(sb);
    }

    private static String decryptDes(String v, String k) {
        try {
            SecretKeySpec s = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(constants[2], s);
            return new String(c.doFinal(Base64.getDecoder().decode(v.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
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

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static int[] constants;

    private static final int idlePose;
}
