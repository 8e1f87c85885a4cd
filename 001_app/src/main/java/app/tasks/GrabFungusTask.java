/*
 * Clicks an object with id lookupInts[2] on or next to the plugin's bloom tile while the inventory
 * has room. A one-tick delay after each click keeps clicks at least two ticks apart. During that
 * delay run reports true, but it reports false when there is no tile, the inventory is full or no
 * object is found. The static block fills lookupInts before the single decrypted action string.
 */
package app.tasks;

import gg.normetro.basics.secondaries.SecondariesPlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Grab fungus", blocking = true, priority = 1)
public class GrabFungusTask extends Task
{
	private final SecondariesPlugin plugin;

	@Inject
	public GrabFungusTask(SecondariesPlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Starts at 0, so the delay check only holds back calls made at client ticks 0 and 1.
	 */
	private int lastActionTick;

	@Override
	public boolean run()
	{
		WorldPoint location = plugin.getBloomTile();
		if (location == null)
		{
			return false;
		}

		if (isNonZero(Inventory.isFull() ? 1 : 0))
		{
			return false;
		}

		int tick = Static.getClient().getTickCount();
		// Example: after a click at tick 50, calls at ticks 50 and 51 return true and wait, and
		// tick 52 searches again.
		if (isAtMost(tick - lastActionTick, lookupInts[1]))
		{
			return true;
		}

		// Looks for lookupInts[2] within a range of 1 around the bloom tile, not around the
		// player.
		TileObject fungus = TileObjects.getFirstSurrounding(location, 1, lookupInts[2]);
		if (isNull(fungus))
		{
			return false;
		}

		// Uses the action text lookupStrings[0] decrypted in the static block.
		fungus.interact(lookupStrings[lookupInts[0]]);

		lastActionTick = tick;

		// lookupInts[1] is 1, so this returns true after every click.
		return lookupInts[1] == 1;
	}

	private static boolean isAtMost(int value, int limit) {
		return value <= limit;
	}

	// Decodes a Base64 string encrypted with Blowfish, keyed by the MD5 of the key text
	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// lookupInts[3] (value 2) is Cipher.DECRYPT_MODE.
			cipher.init(lookupInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static String[] lookupStrings;

	private static void initStrings() {
		// lookupInts[1] (value 1) gives a single-slot array for the one action string.
		lookupStrings = new String[lookupInts[1]];
		lookupStrings[lookupInts[0]] = decryptBlowfish("ipls/MnqYzs=", "VuUfD");
	}

	private static int[] lookupInts;

	static
	{
		// Order matters: initStrings and decryptBlowfish both read lookupInts.
		initInts();
		initStrings();
	}

	private static void initInts() {
		lookupInts = new int[4];
		lookupInts[0] = 0;
		lookupInts[1] = 1;
		// object id searched for around the tile
		lookupInts[2] = 3509;
		lookupInts[3] = 2;
	}


}
