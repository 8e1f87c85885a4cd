/*
 * Uses a soul-bearer item from the inventory when the config enables it. run checks the option,
 * then looks for an inventory item whose name contains strings[1] and for the item id held in
 * constants[2]. When both are present, it sends the action in strings[0] to that item. The strings
 * table is decrypted from values in constants when the class loads, so initConstants runs first.
 */
package app.tasks;

import gg.normetro.basics.loot.LooterConfig;
import gg.normetro.basics.loot.SquireLooter;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using Soul Bearer")

public class SoulBearerTask extends Task
{

	private final LooterConfig config;
	private final SquireLooter looter;

	@Inject
	public SoulBearerTask(LooterConfig config, SquireLooter looter)
	{
		this.config = config;
		this.looter = looter;
	}

	@Override
	public boolean run()
	{
		// With the option off the task reports false; once it is on, run returns true whether or
		// not an item was used.
		if (isZero(config.useSoulBearer() ? 1 : 0))
		{
			return false;
		}

		// The match is a substring test on item names, so it is case-sensitive, as String.contains
		// is.
		if (isNonZero(Inventory.contains(item -> item.getName().contains(strings[constants[1]])) ? 1 : 0))
		{
			if (isNonZero(Inventory.contains(constants[2]) ? 1 : 0))
			{
				Inventory.getFirst(constants[2]).interact(strings[constants[0]]);
				sleep(constants[1]);
			}
		}
		return true;
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = ((72 + 60 - 113 + 128 ^ 126 + 114 - 221 + 174)
				& (0x85 ^ 0xAA ^ (0xD8 ^ 0xA5) ^ -" ".length()));
		constants[1] = " ".length();
		constants[2] = (~0x2209 & 0x6EBB);
		constants[3] = "  ".length();
		constants[4] = (0x15 ^ 0x37 ^ (0x57 ^ 0x7D));
	}

	// Decrypts Base64 DES text with a key derived from a digest of the key
	private static String decryptDes(final String encoded, final String key) {
		try {
			// Arrays.copyOf cuts or zero-pads the key digest to constants[4] bytes, and mode
			// constants[3], which is 2, is Cipher.DECRYPT_MODE.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the stack trace is printed and the entry in strings is left null.
			return null;
		}
	}

	private static void initStrings() {
		// There are two slots: one for the action text and one for the name fragment that run
		// matches.
		strings = new String[constants[3]];
		strings[constants[0]] = decryptDes("", "");
		strings[constants[1]] = decryptDes("", "");
	}

	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}
}
