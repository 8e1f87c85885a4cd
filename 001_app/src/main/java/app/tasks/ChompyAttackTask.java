/*
 * Picks a target NPC and sends it one interaction per call. `run` first searches for an attackable
 * NPC matching a name and action filter. It then returns false if the local player is busy or
 * nothing was found. Otherwise it interacts, sleeps briefly and returns true. Its ids and strings
 * come from static tables built at class load, constants first, because the string decoders use
 * the key length and cipher mode stored there.
 */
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Attacking Chompy", blocking = true, priority = 100)
public class ChompyAttackTask extends Task {
	/**
	 * The values are 1026, 0, 2, 1, 3, 4 and 8. Indices 1 and 3 give false and true when compared
	 * with zero.
	 */
	private static int[] constants;
	private static String[] strings;

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// animation id, array sizes and the DES key length used in this task
	private static void initConstants() {
		constants = new int[7];
		constants[0] = 1026;
		constants[1] = "".length();
		constants[2] = "  ".length();
		constants[3] = " ".length();
		constants[4] = "   ".length();
		constants[5] = 4;
		constants[6] = 8;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	static {
		initConstants();
		initStrings();
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecrypt(String cipherTextString, String secret) {
		String decoded = new String(Base64.getDecoder().decode(cipherTextString.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = secret.toCharArray();
		int keyIndex = "".length() & (0x82 ^ 0x91);
		char[] chars = decoded.toCharArray();
		char c;
		int length = chars.length;
		for (int i = "".length() & (0x1B ^ 0x18); isLess(i, length); i++) {
			c = chars[i];
			// Key characters repeat cyclically: position i uses key character i modulo the key
			// length. Base64 is decoded to UTF-8 text first, so the XOR applies to characters.
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	// DES-decrypts Base64 text with a key cut from a digest of the secret
	private static String desDecrypt(String cipherTextString, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// The digest is cut to `constants[6]` (8) bytes, the DES key size. `Arrays.copyOf`
			// pads with zero bytes if the digest is shorter.
			byte[] keyBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), constants[6]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// `constants[2]` is 2, which equals `Cipher.DECRYPT_MODE`.
			cipher.init(constants[2], keySpec);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(cipherTextString.getBytes(StandardCharsets.UTF_8)));
			String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
			return decryptedString;

		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the trace is printed and null is stored, so later name and action
			// comparisons may see null.
			return null;
		}
	}

	private static boolean isLess(int value, int limit) {
		return value < limit;
	}

	private static void initStrings() {
		// Four slots sized by `constants[5]` (4), filled alternately by XOR and DES. Slot 0 is the
		// action sent to the target, slot 1 the required name, slot 2 an action the NPC must offer
		// and slot 3 one it must not offer.
		strings = new String[constants[5]];
		strings[constants[1]] = xorDecrypt("", "");
		strings[constants[3]] = desDecrypt("", "");
		strings[constants[2]] = xorDecrypt("", "");
		strings[constants[4]] = desDecrypt("", "");
	}

	@Override
	public boolean run() {
		// The filter accepts an NPC only when its name equals `strings[1]`, it is not dead, it
		// offers `strings[2]`, and it lacks `strings[3]`. Every other case falls through to false.
		NPC npc = Combat.getAttackableNPC(it -> {
			if (isNonZero(it.getName().equals(strings[constants[3]]) ? 1 : 0) && isZero(it.isDead() ? 1 : 0)) {
				if (isNonZero(it.hasAction(new String[] { strings[constants[2]] }) ? 1 : 0)) {
					if (isZero(it.hasAction(new String[] { strings[constants[4]] }) ? 1 : 0)) {
						return constants[3] != 0;
					}
				}
			}
			return constants[1] != 0;
		});
		// The search above runs on every call, even when one of these three checks then returns
		// false and discards it. The checks are: player animation 1026, player already
		// interacting, or no match found.
		if (isEqual(Players.getLocal().getAnimation(), constants[0])) {
			return constants[1] != 0;
		}
		if (isNotNull(Players.getLocal().getInteracting())) {
			return constants[1] != 0;
		}
		if (isNull(npc)) {
			return constants[1] != 0;
		}
		// Reached only when all checks pass: the NPC gets `strings[0]`, then `sleep` is called
		// with `constants[2]` (2) and the method returns true.
		npc.interact(strings[constants[1]]);
		sleep(constants[2]);
		return constants[3] != 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}
}
