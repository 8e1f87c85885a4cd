package gg.normetro.basics.combat.Cannon;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
		name = "Repairing cannon",
		priority = 5,
		blocking = true
)
public class RepairCannon extends Task
{

	private final CannonReloader plugin;

	@Inject
	public RepairCannon(CannonReloader plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		TileObject cannon = TileObjects.getNearest(decodedStrings[0]);
		if ((isNull(cannon))) return false;
		if ((isZero(cannon.hasAction((decodedStrings[1])) ? 1 : 0))) return false;
		if ((isNonZero(Players.getLocal().isAnimating() ? 1 : 0))) return true;

		cannon.interact(decodedStrings[2]);
		return true;
	}

	private static boolean isNull(final Object value)
	{
		return value == null;
	}

	private static boolean isZero(final int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}






	private static boolean lessThan(final int value, final int limit) {
		return value < limit;
	}
	private static int[] constants;
	private static String[] decodedStrings;
	static {
		initConstants();
		initStrings();

	}

	private static void initStrings()
	{
		RepairCannon.decodedStrings = new String[constants[3]];
		RepairCannon.decodedStrings[constants[1]] = decryptDes("", "");
		RepairCannon.decodedStrings[constants[0]] = decodeXor("", "");
		RepairCannon.decodedStrings[constants[2]] = decryptBlowfish("", "exyel");
	}

	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	// Base64-decodes the input, then XORs each char with the repeating key
	private static String decodeXor(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = constants[1];
		while (lessThan(index, length))
		{
			final char c = chars[index];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			index++;
		}
		return String.valueOf(sb);
	}
	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = " ".length();
		constants[1] = (0x7C ^ 0x5F) & ~(0x4D ^ 0x6E);
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = (110 + 35 - 108 + 91 ^ 81 + 63 - 77 + 69);
	}
}
