/*
 * Configures an item-menu task from three decrypted strings. Index 0 goes to the ItemMenuTask
 * constructor, and indices 1 and 2 are the exact option and the target substring that matches
 * requires. Menu events are passed unchanged to handleMenuEntryAdded. The static block runs
 * initIntConstants before initStrings, since the array length, slot indices, key length and cipher
 * mode are all read from intConstants.
 */
package app.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.events.MenuEntryAdded;
import net.runelite.client.eventbus.Subscribe;

@TaskDesc(
		name = "Bulk search",
		register = true
)
public class BulkSearchTask extends ItemMenuTask
{
	/**
	 * Values after initIntConstants: [0]=0, [1]=1, [2]=2 (also Cipher.DECRYPT_MODE), [3]=3 (the
	 * strings length) and [4]=8 (the DES key bytes).
	 */
	private static int[] intConstants;
	private static String[] strings;

	static {
		initIntConstants();
		initStrings();
	}

	private static String decryptDes(String data, String key) {
		try {
			// The digest is cut to intConstants[4] = 8 bytes, the DES key size; failures print a
			// stack trace and return null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BulkSearchTask.intConstants[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BulkSearchTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Inject
	public BulkSearchTask(Client client, ExecutorService executor) {
		// Reads strings[0], so initStrings must already have run, which the static block ensures
		// before any instance is built.
		super(client, executor, BulkSearchTask.strings[BulkSearchTask.intConstants[0]]);
	}

	@Override
	public boolean matches(String option, String target) {
		// The option must match exactly, while the target only has to contain strings[2]; a null
		// strings[2] makes contains throw NullPointerException.
		return option.equals(BulkSearchTask.strings[BulkSearchTask.intConstants[1]]) && target.contains(BulkSearchTask.strings[BulkSearchTask.intConstants[2]]);
	}

	// Base64-decodes the data and XORs it with the repeating key.
	private static String decodeXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = BulkSearchTask.intConstants[0];
		char[] dataChars = data.toCharArray();
		int dataLength = dataChars.length;
		int index = BulkSearchTask.intConstants[0];
		while (isLessThan(index, dataLength)) {
			char c = dataChars[index];
			// The key index wraps with the modulo, so the key repeats across longer data.
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			// The left side evaluates to 72, which is at least 3, so the loop always continues.
			if (((0x20 ^ 0x71 ^ (0x7F ^ 0x54)) & (0x53 ^ 0x39 ^ (0xED ^ 0xB5) ^ -" ".length())) >= "   ".length()) continue;
			return null;
		}
		return String.valueOf(sb);
	}

	private static void initIntConstants() {
		BulkSearchTask.intConstants = new int[5];
		// Both operands reduce to 0x20, and 0x20 & ~0x20 is 0.
		BulkSearchTask.intConstants[0] = (0x11 ^ 0x7D ^ (0x8D ^ 0xC1)) & (0x6B ^ 0x2D ^ (0xFD ^ 0x9B) ^ -" ".length());
		BulkSearchTask.intConstants[1] =  " ".length();
		BulkSearchTask.intConstants[2] =  "  ".length();
		BulkSearchTask.intConstants[3] =  "   ".length();
		BulkSearchTask.intConstants[4] = 0x33 ^ 0x3B;
	}

	private static String decryptDefault(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// The mode intConstants[2] is 2, Cipher.DECRYPT_MODE; the key is the full digest, not
			// truncated as in decryptDes.
			cipher.init(BulkSearchTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

	private static void initStrings() {
		BulkSearchTask.strings = new String[BulkSearchTask.intConstants[3]];
		BulkSearchTask.strings[BulkSearchTask.intConstants[0]] = decodeXor("", "");
		BulkSearchTask.strings[BulkSearchTask.intConstants[1]] = decryptDes("", "");
		BulkSearchTask.strings[BulkSearchTask.intConstants[2]] = decryptDefault("", "");
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event) {
		super.handleMenuEntryAdded(event);
	}

	public boolean run() {
		// Always false, since intConstants[0] is 0.
		return BulkSearchTask.intConstants[0] != 0;
	}
}
