/*
 * On each game tick while the player is poisoned, finds the first inventory item whose name
 * contains stringConstants[1] or stringConstants[2] and interacts with it using
 * stringConstants[0]. Boolean tests are turned into ints from intConstants, where index 1 holds 1
 * and index 0 holds 0. The static block fills both arrays when the class loads, before any tick.
 */
package gg.normetro.basics.cure;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(name = "Squire Cure", description = "Cures Poison", enabledByDefault = false)
@SquireUtil
public class SquireCurer extends SquirePlugin
{
	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Maps isPoisoned to 1 or 0; a 0 means the player is not poisoned, so the tick ends
		// without searching the inventory.
		if (zero(Combat.isPoisoned() ? intConstants[1] : intConstants[0])) return;

		// First item whose name contains either of the two strings
		Item cure = Inventory.getFirst(item ->
			!(zero(item.getName().contains(stringConstants[1]) ? intConstants[1] : intConstants[0])
				&& !nonZero(item.getName().contains(stringConstants[2]) ? intConstants[1] : intConstants[0])));

		// With no matching item nothing is used this tick, and the same search runs again on the
		// next tick.
		if (isNull(cure)) return;
		cure.interact(stringConstants[0]);
	}

	@Override
	protected Class<?>[] tasks()
	{
		// intConstants[0] is 0, so this returns an empty task array.
		return new Class<?>[intConstants[0]];
	}

	private static boolean zero(int value)
	{
		return 0x0 == value;
	}

	private static boolean nonZero(int value)
	{
		return 0x0 != value;
	}

	private static boolean isNull(Object obj)
	{
		return null == obj;
	}

	private static boolean lessThan(int x, int y)
	{
		return x < y;
	}

	@Override
	protected void onStart()
	{

	}

	@Override
	protected void onStop()
	{

	}
	private static final String[] stringConstants;

	private static int[] intConstants;

	/**
	 * Keeps the first 8 bytes of the key's digest as the DES key, Base64-decodes encoded and
	 * decrypts it to a UTF-8 string. Any exception is printed and null is returned.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// Create a new instance of a MessageDigest
			MessageDigest md = MessageDigest.getInstance("");
			byte[] desKey = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8);
			SecretKeySpec secret = new SecretKeySpec(desKey, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secret);
			byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * The key repeats across the text: a 2-char key is applied as key chars 0, 1, 0, 1 and so on,
	 * one per decoded char.
	 */
	private static String decodeXor(String encoded, String key)
	{
		var text = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyLength = keyChars.length;
		for (int index = 0, keyIndex = 0, length = text.toCharArray().length; lessThan(index, length); )
		{
			decoded.append((char) (text.toCharArray()[index] ^ keyChars[keyIndex % keyLength]));
			keyIndex++;
			index++;
		}
		return String.valueOf(decoded);
	}

	static
	{
		// Fills the int flags that onGameTick and tasks read, then builds the string array they
		// also depend on.
		initIntConstants();
		String[] str = new String[]{
			decodeXor("", ""),
			decodeXor("", ""),
			decryptDes("", ""),
		};
		stringConstants = str;
	}

	private static void initIntConstants()
	{
		intConstants = new int[5];
		intConstants[0] = 0x0;
		intConstants[1] = 0x1;
		intConstants[2] = 0x2;
		intConstants[3] = 0x3;
		intConstants[4] = 0x8;
	}
}
