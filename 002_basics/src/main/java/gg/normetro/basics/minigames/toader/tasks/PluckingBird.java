package gg.normetro.basics.minigames.toader.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Plucking bird", priority = 25)
public class PluckingBird extends Task {

    private static String[] decodedStrings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 1;
        constants[3] = 3;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (index < length) {
            char c = chars[index];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index = -~index;
        }
        return String.valueOf(result);
    }

    private static String decryptString(String encoded, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            keyBytes = sha.digest(keyBytes);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean run() {
        NPC bird = NPCs.getNearest(npc -> {
            if (!(npc.getName().equalsIgnoreCase(decodedStrings[constants[2]]))) {
                return constants[0] != 0;
            }
            if (!npc.hasAction(new String[]{decodedStrings[constants[1]]})) {
                return constants[0] != 0;
            }
            return constants[2] != 0;
        });
        if (!Movement.shouldWalk()) {
            return constants[0] != 0;
        }
        if (bird == null) {
            return constants[0] != 0;
        }
        bird.interact(decodedStrings[constants[0]]);
        sleep(constants[1]);
        return constants[2] != 0;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[0]] = decodeXor("", "");
        decodedStrings[constants[2]] = decryptString("", "");
        decodedStrings[constants[1]] = decryptString("", "");
    }
}
