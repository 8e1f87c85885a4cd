package app.tasks;

import com.google.inject.Inject;

import gg.normetro.basics.kitten.SquireKittenConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Hunt Cat")
public class HuntCatTask extends Task
{
	private final SquireKittenConfig config;

	@Inject
	public HuntCatTask(SquireKittenConfig config)
	{
		this.config = config;
	}

	public boolean run() {
		if (isZero(this.config.huntSpice() ? 1 : 0)) {
			return HuntCatTask.CONSTANTS[0] != 0;
		}
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			return HuntCatTask.CONSTANTS[0] != 0;
		}
		final TileItem spice = TileItems.getNearest(item -> {
			int result;
			if (isZero(item.getName().contains(HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[4]]) ? 1 : 0) && isNonZero(item.getName().contains(this.config.spiceType().getItemName()) ? 1 : 0)) {
				result = HuntCatTask.CONSTANTS[1];
				"".length();
				if (null != null) {
					return ((0x65 ^ 0x26) & ~(0xd8 ^ 0x9b) & 1) != 0;
				}
			}
			else {
				result = HuntCatTask.CONSTANTS[0];
			}
			return (result & 1) != 0x0;
		});
		if (isNotNull(spice)) {
			spice.interact(HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[0]]);
			return HuntCatTask.CONSTANTS[1] != 0;
		}
		final NPC target = NPCs.getNearest(npc -> {
			int result;
			if (isZero(npc.getName().toLowerCase().contains(HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[2]]) ? 1 : 0) && !isNonZero(npc.getName().toLowerCase().contains(HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[3]]) ? 1 : 0) || !isSame(npc.getInteracting(), Players.getLocal())) {
				result = HuntCatTask.CONSTANTS[0];
			}
			else {
				result = HuntCatTask.CONSTANTS[1];
				"".length();
				if (" ".length() == ((0xae ^ 0x9b ^ (0x27 ^ 0x2a)) & (0x44 ^ 0x34 ^ (0xd9 ^ 0x91) ^ -" ".length()))) {
					return ((0x27 ^ 0x7f ^ (0xbd ^ 0xb7)) & (149 + 41 - -14 + 2 ^ 51 + 79 - 111 + 137 ^ -" ".length()) & 1) != 0;
				}
			}
			return (result & 1) != 0x0;
		});
		if (isNull(target)) {
			return HuntCatTask.CONSTANTS[0] != 0;
		}
		target.interact(HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[1]]);
		return HuntCatTask.CONSTANTS[1] != 0;
	}
	private static String[] STRINGS;
	private static int[] CONSTANTS;
	static
	{
		initConstants();
		initStrings();
	}
	private static boolean isZero(final int value)
	{
		return value == 0;
	}
	private static boolean isNotNull(final Object value)
	{
		return value != null;
	}
	private static boolean isNull(final Object value)
	{
		return value == null;
	}
	private static boolean lessThan(final int a, final int b)
	{
		return a < b;
	}
	private static boolean isNonZero(final int value)
	{
		return value != 0;
	}
	private static boolean isSame(final Object a, final Object b)
	{
		return a == b;
	}
	private static void initStrings()
	{
		STRINGS = new String[HuntCatTask.CONSTANTS[5]];
		HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[0]] = decodeXor("", "");
		HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[1]] = decodeXor("", "");
		HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[2]] = decryptDes("", "");
		HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[3]] = decryptCipher("", "");
		HuntCatTask.STRINGS[HuntCatTask.CONSTANTS[4]] = decryptCipher("", "");
	}
	// Decodes a Base64 string XOR-ed with the repeating key
	private static String decodeXor(String encoded, final String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = HuntCatTask.CONSTANTS[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = HuntCatTask.CONSTANTS[0];
		while (lessThan(index, length))
		{
			sb.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (-(15 + 88 - -40 + 7 ^ 38 + 115 - 62 + 55) >= 0)
			{
				return null;
			}
		}
		return String.valueOf(sb);
	}
	// Decrypts a Base64 DES payload keyed by the digest of the given key
	private static String decryptDes(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), HuntCatTask.CONSTANTS[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(HuntCatTask.CONSTANTS[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	// Decrypts a Base64 payload keyed by the full digest of the given key
	private static String decryptCipher(final String encoded, final String key)
	{
		try
		{
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	private static void initConstants()
	{
		CONSTANTS = new int[7];
		HuntCatTask.CONSTANTS[0] = (0x38 ^ 0x45 ^ (0xf5 ^ 0x84)) & (4 + 153 - 26 + 47 ^ 119 + 89 - 175 + 157 ^ -" ".length());
		HuntCatTask.CONSTANTS[1] = " ".length();
		HuntCatTask.CONSTANTS[2] = "  ".length();
		HuntCatTask.CONSTANTS[3] = "   ".length();
		HuntCatTask.CONSTANTS[4] = 0x22 ^ 0xb ^ (0x28 ^ 5);
		HuntCatTask.CONSTANTS[5] = 0x18 ^ 0x1d;
		HuntCatTask.CONSTANTS[6] = 0x74 ^ 0x4c ^ (0x85 ^ 0xb5);
	}
}
