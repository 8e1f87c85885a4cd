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

    private static String decodeXor(String as2, String xor) {
        as2 = new String(Base64.getDecoder().decode(as2.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder symbols = new StringBuilder();
        char[] myKey = xor.toCharArray();
        int keyPos = constants[0];
        char[] string = as2.toCharArray();
        int strArrLn = string.length;
        int c = constants[0];
        while (c < strArrLn) {
            char character = string[c];
            symbols.append((char) (character ^ myKey[keyPos % myKey.length]));
            keyPos++;
            c = -~c;
        }
        return String.valueOf(symbols);
    }

    private static String decryptString(String str2decrypt, String password) {
        try {
            byte[] key = password.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            key = sha.digest(key);
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str2decrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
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
