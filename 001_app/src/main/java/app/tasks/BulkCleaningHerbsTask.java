/*
 * Registers an item-menu task whose two strings are decrypted once in the static initializer and
 * then read by index through the intConstants table. The first string goes to the ItemMenuTask
 * constructor, and the second is the substring that matches looks for in menu options. Menu events
 * are passed unchanged to handleMenuEntryAdded. initIntConstants must run before initStrings,
 * because the string array size, its indices and the cipher parameters all come from intConstants.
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
		name = "Bulk Cleaning Herbs",
		register = true
)
public class BulkCleaningHerbsTask extends ItemMenuTask
{
	/**
	 * Values after initIntConstants: [0]=0, [1]=1, [2]=2 (also Cipher.DECRYPT_MODE) and [3]=8 (the
	 * DES key length in bytes).
	 */
	private static int[] intConstants;
	private static String[] strings;

	static {
		initIntConstants();
		initStrings();
	}

	@Override
	public boolean matches(String option, String target) {
		// Needs a non-null strings[1]; if decryption failed and left null there, contains(null)
		// throws NullPointerException.
		return option.contains(BulkCleaningHerbsTask.strings[BulkCleaningHerbsTask.intConstants[1]]);
	}

	private static String decryptDefault(String data, String key) {
		try {
			// Hashes the UTF-8 key bytes to form the secret key, Base64-decodes the data and
			// decrypts it; any exception is printed and turned into a null result.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(BulkCleaningHerbsTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Inject
	public BulkCleaningHerbsTask(Client client, ExecutorService executor) {
		super(client, executor, BulkCleaningHerbsTask.strings[BulkCleaningHerbsTask.intConstants[0]]);
	}

	public boolean run() {
		// intConstants[0] is 0, so this always returns false.
		return BulkCleaningHerbsTask.intConstants[0] != 0;
	}

	private static void initIntConstants() {
		BulkCleaningHerbsTask.intConstants = new int[4];
		// 0x2F ^ 0xE and 0x2A ^ 0xB both give 0x21, and 0x21 & ~0x21 is 0.
		BulkCleaningHerbsTask.intConstants[0] = (0x2F ^ 0xE) & ~(0x2A ^ 0xB);
		BulkCleaningHerbsTask.intConstants[1] =  " ".length();
		BulkCleaningHerbsTask.intConstants[2] =  "  ".length();
		BulkCleaningHerbsTask.intConstants[3] = 0xA ^ 0x2;
	}

	@Subscribe
	public void onMenuEntryAdded(MenuEntryAdded event) {
		super.handleMenuEntryAdded(event);
	}

	private static String decryptDes(String data, String key) {
		try {
			// The digest is cut or padded to intConstants[3] = 8 bytes, the key size DES expects.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BulkCleaningHerbsTask.intConstants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BulkCleaningHerbsTask.intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		BulkCleaningHerbsTask.strings = new String[BulkCleaningHerbsTask.intConstants[2]];
		BulkCleaningHerbsTask.strings[BulkCleaningHerbsTask.intConstants[0]] = decryptDefault("", "");
		BulkCleaningHerbsTask.strings[BulkCleaningHerbsTask.intConstants[1]] = decryptDes("", "");
	}
}
