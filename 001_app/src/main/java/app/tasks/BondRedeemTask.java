/*
 * Uses an inventory item through game widgets as one step run by the task framework. `run` returns
 * false at once when item `constants[2]` is absent. Otherwise it works through the Grand Exchange
 * and dialog widgets and returns true. All ids and action strings come from two static tables
 * filled once at class load. Constants are filled before strings, because the decoders read the
 * key length and cipher mode from `constants`.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.membership.SquireMembershipBuyer;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.items.GrandExchange;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Redeeming Bond")
public class BondRedeemTask extends Task {
	/**
	 * Index 0 holds 1 and index 1 holds 0, so in `run` the test `constants[0] != 0` is always true
	 * and `constants[1] != 0` is always false.
	 */
	private static int[] constants;
	private static boolean isZero(int value) {
		return value == 0;
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecrypt(String cipherTextString, String secret) {
		String decoded = new String(Base64.getDecoder().decode(cipherTextString.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = secret.toCharArray();
		int keyIndex = "".length() & (0x39 ^ 0x38);
		char[] chars = decoded.toCharArray();
		char c;
		int length = chars.length;
		for (int i = "".length() & (0x3 ^ 0x2); isLess(i, length); i++) {
			c = chars[i];
			// Character i is XORed with key character i modulo the key length. With a
			// three-character key, positions 0, 3 and 6 all use the first key character. The XOR
			// works on decoded UTF-8 characters, not raw bytes.
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	private static boolean isLess(int value, int limit) {
		return value < limit;
	}

	private static void initStrings() {
		// The array is sized from `constants[4]` (2), so `initConstants` must already have run.
		// Index 1 gets the XOR result and index 0 the DES result.
		strings = new String[constants[4]];
		strings[constants[1]] = xorDecrypt("", "");
		strings[constants[0]] = desDecrypt("", "");
	}

	// DES-decrypts Base64 text with a key cut from a digest of the secret
	private static String desDecrypt(String cipherTextString, String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// A DES key is 8 bytes, so the digest is cut to `constants[10]` (8) bytes.
			// `Arrays.copyOf` would pad with zero bytes if the digest were shorter.
			byte[] keyBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), constants[10]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// `constants[4]` is 2, the value of `Cipher.DECRYPT_MODE`.
			cipher.init(constants[4], keySpec);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(cipherTextString.getBytes(StandardCharsets.UTF_8)));
			String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
			return decryptedString;

		} catch (Exception e) {
			// Any failure in the algorithm lookup, the key, Base64 decoding or padding is printed
			// and turns into a null result, so a `strings` entry can hold null.
			e.printStackTrace();
			return null;
		}
	}

	private final SquireMembershipBuyer membershipBuyer;

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	public boolean run() {
		// When item `constants[2]` is not in the inventory, the method returns false
		// (`constants[1]` is 0).
		if (isZero(Inventory.contains(new int[] { constants[2] }) ? 1 : 0)) {
			return constants[1] != 0;
		}
		if (isNonZero(GrandExchange.isOpen() ? 1 : 0)) {
			// While the Grand Exchange is open, child `constants[5]` of widget (`constants[3]`,
			// `constants[4]`) gets action `strings[1]` before the dialog checks.
			Widgets.get(constants[3], constants[4]).getChild(constants[5]).interact(strings[constants[1]]);
		}
		// This checks child 1 of group `constants[6]` for null, and visibility on child 5. If both
		// hold and child 17 is also present and visible, child 17 gets the first action, then
		// widget (`constants[9]`, `constants[10]`) does. If child 1 or child 5 fails, the item
		// gets `strings[0]` instead.
		if (isNotNull(Widgets.get(constants[6], constants[0]))
				&& isNonZero(Widgets.get(constants[6], constants[7]).isVisible() ? 1 : 0)) {
			if (isNotNull(Widgets.get(constants[6], constants[8]))
					&& isNonZero(Widgets.get(constants[6], constants[8]).isVisible() ? 1 : 0)) {
				Widgets.get(constants[6], constants[8]).interact(constants[1]);
				Widgets.get(constants[9], constants[10]).interact(constants[1]);
				return constants[0] != 0;
			}
		} else {
			Inventory.getFirst(new int[] { constants[2] }).interact(strings[constants[0]]);
		}
		return constants[0] != 0;
	}

	@Inject
	public BondRedeemTask(SquireMembershipBuyer membershipBuyer) {
		this.membershipBuyer = membershipBuyer;
	}

	private static String[] strings;

	// item id, widget ids and the DES key length used above
	private static void initConstants() {
		constants = new int[11];
		constants[0] = 1;
		constants[1] = "".length();
		constants[2] = 13192;
		constants[3] = 465;
		constants[4] = "  ".length();
		constants[5] = 11;
		constants[6] = 861;
		constants[7] = 5;
		constants[8] = 17;
		constants[9] = 289;
		constants[10] = 8;
	}

	static {
		// The order matters: `initStrings` and `desDecrypt` index into `constants`, which must
		// already be filled.
		initConstants();
		initStrings();
	}
}
