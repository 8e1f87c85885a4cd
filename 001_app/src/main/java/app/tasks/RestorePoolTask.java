/*
 * Restores prayer once prayer points reach zero, and never acts when the configured secondary is
 * SWAMP_TOAD. With restoreInPoh off, it finds the nearest object whose name contains one decrypted
 * string and that offers a second, and interacts using a third. With restoreInPoh on, it acts only
 * inside a house and leaves the restore to House.drinkFromPool. The static block fills lookupInts
 * before the three strings, because both decrypt helpers read it.
 */
package app.tasks;

import gg.normetro.basics.secondaries.SecondariesConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
	name = "Restoring from pool",
	priority = 10,
	blocking = true
)
public class RestorePoolTask extends Task
{
	private final SecondariesConfig config;
	
	@Inject
	public RestorePoolTask(SecondariesConfig config)
	{
		this.config = config;
	}
	
	@Override
	public boolean run()
	{
		if (config.secondary() == Secondary.SWAMP_TOAD)
		{
			return false;
		}

		// Any nonzero prayer total skips the restore, so it runs only when prayer is fully
		// drained.
		if (Prayers.getPoints() != 0)
		{
			return false;
		}

		if (!config.restoreInPoh())
		{
			// The object name is lowercased before the contains check, so lookupStrings[1] only
			// matches in lowercase form. The action check uses lookupStrings[2], while the
			// interaction below uses lookupStrings[0].
			TileObject pool = TileObjects.getNearest(tileObject -> tileObject.getName().toLowerCase().contains(lookupStrings[lookupInts[1]]) && tileObject.hasAction(lookupStrings[lookupInts[2]]));
			if (pool == null)
			{
				return false;
			}

			pool.interact(lookupStrings[lookupInts[0]]);
			// Returns true as soon as the interaction is issued; the outcome is not checked.
			return true;
		}

		if (!House.isInside())
		{
			return false;
		}

		// Inside the house, the result is whatever House.drinkFromPool reports.
		return House.drinkFromPool();
	}

	private static String[] lookupStrings;

	static
	{
		// initInts must come first, because initStrings sizes its array from lookupInts[3] and
		// both decrypt helpers read lookupInts.
		initInts();
		initStrings();
	}

	// Decodes a Base64 string encrypted with Blowfish, keyed by the MD5 of the key text
	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Here lookupInts[2] (value 2) is Cipher.DECRYPT_MODE.
			cipher.init(lookupInts[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		// lookupInts[3] (value 3) gives one slot for each of the three strings.
		lookupStrings = new String[lookupInts[3]];
		lookupStrings[lookupInts[0]] = decryptDes("dINTKoHGUJw=", "OQgrk");
		lookupStrings[lookupInts[1]] = decryptBlowfish("wt/f5s7OhUE=", "gjXCP");
		lookupStrings[lookupInts[2]] = decryptBlowfish("QfJ73I59T+k=", "IIIhW");
	}

	private static int[] lookupInts;

	// Decodes a Base64 string encrypted with DES, keyed by the first bytes of the MD5 of the key text
	private static String decryptDes(String encoded, String key) {
		try {
			// Keeps the first lookupInts[4] (8) of the 16 MD5 bytes as the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), lookupInts[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(lookupInts[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initInts() {
		lookupInts = new int[5];
		lookupInts[0] = 0;
		lookupInts[1] = 1;
		lookupInts[2] = 2;
		lookupInts[3] = 3;
		lookupInts[4] = 8;
	}
}
