package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Plucking bird", priority = 25)
public class PluckBirdTask extends Task {

	public boolean run() {

		NPC nearest = NPCs.getNearest(npc -> npc.getName().equalsIgnoreCase(stringConstants[intConstants[2]]) && npc.hasAction(stringConstants[intConstants[1]]));
		if (!Movement.shouldWalk()) {
			return false;
		}
		if (nearest == null) {
			return false;
		}
		nearest.interact(stringConstants[intConstants[0]]);
		sleep(2);
		return true;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		int n = (0x66 ^ 0x5A) & ~(0xA0 ^ 0x9C);
		intConstants[0] = n;
		int n2 = "  ".length();
		intConstants[1] = n2;
		int n3 = " ".length();
		intConstants[2] = n3;
		int n4 = "   ".length();
		intConstants[3] = n4;
		int n5 = 0x21 ^ 0x1C ^ (0x65 ^ 0x50);
		intConstants[4] = n5;
	}

	// Decodes Base64, then XORs each char with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars;
		int length = (chars = encoded.toCharArray()).length;
		int index = intConstants[0];
		"".length();
		"".length();
		if ("  ".length() < "  ".length()) return null;
		while (index < length) {
			int c = chars[index];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(sb);
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[3]];
		stringConstants[intConstants[0]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decodeXor("", "");
		stringConstants[intConstants[1]] = decodeXor("", "");
	}

	// Decrypts a Base64 DES payload with a key derived from the digest of the key text
	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digest, intConstants[4]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[1], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;
}
