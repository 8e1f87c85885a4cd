/*
 * When the inventory holds an item whose name contains stringTable[2], it interacts with up to 8
 * items whose names contain stringTable[1] using action stringTable[0] and returns true; otherwise
 * it returns false without acting. The three texts come from a static table filled at class load
 * by the two decrypt helpers, which read the index and mode values in intConstants.
 */
package app.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Opening pack", priority = 10, blocking = true)
public class OpenPackTask extends Task
{
	@Override
	public boolean run()
	{
		// Without a matching item the task returns false, doing nothing.
		if (isZero(Inventory.contains(item -> item.getName().contains(stringTable[2])) ? 1 : 0))
		{
			return false;
		}

		final List<Item> packs;
		packs = Inventory.getAll(item -> item.getName().contains(stringTable[1]));
		// At most 8 packs are used per call; the rest wait for later calls.
		for (int i = 0; isLess(i, Math.min(8, packs.size())); i++)
		{
			packs.get(i).interact(stringTable[0]);
		}
		return (0x53 > 0x8);
	}

	private static boolean isLess(final int value, final int threshold)
	{
		return value < threshold;
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	/**
	 * Base64-decodes the input, keys the cipher with the digest of the key, and decrypts in mode
	 * intConstants[3] = 2, which is Cipher.DECRYPT_MODE. Any exception is printed and null is
	 * returned.
	 */
	private static String decryptWithDigestKey(final String encoded, final String key)
	{
		try
		{
			final byte[] decodedKey = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec keySpec = new SecretKeySpec(decodedKey, "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	// Lookup values used for string table indices and cipher setup
	private static int[] intConstants;

	/**
	 * This block must stay above the string-table block, because initStringTable reads
	 * intConstants and static initializers run in textual order.
	 */
	static
	{
		initIntConstants();
	}

	private static void initIntConstants()
	{
		intConstants = new int[5];
		// Evaluates to 0.
		intConstants[0] = ((0x7D & ~(0xB8 ^ 0xA7)) & (0x8E & ~(0x64 ^ 0x6D)));
		// Evaluates to 8, the DES key length used in decryptDesWithDigest.
		intConstants[1] = ((0x92 ^ 0xBA) & ~(0x7B ^ 0x1A));
		intConstants[2] = 1;
		intConstants[3] = 2;
		intConstants[4] = "   ".length();
	}

	private static String[] stringTable;

	static
	{
		initStringTable();
	}

	private static void initStringTable()
	{
		// Three slots, indices 0, 1 and 2, each filled once below.
		stringTable = new String[intConstants[4]];
		stringTable[intConstants[0]] = decryptWithDigestKey("", "");
		stringTable[intConstants[2]] = decryptWithDigestKey("", "");
		stringTable[intConstants[3]] = decryptDesWithDigest("", "");
	}

	/**
	 * Like decryptWithDigestKey, but the digest is cut to intConstants[1] = 8 bytes for a DES key.
	 */
	private static String decryptDesWithDigest(final String encoded, final String key)
	{
		try
		{
			final byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			final byte[] desKeyBytes = Arrays.copyOf(keyBytes, intConstants[1]);
			final SecretKeySpec keySpec = new SecretKeySpec(desKeyBytes, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
			final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
}
