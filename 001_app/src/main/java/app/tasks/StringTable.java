package app.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringTable
{
	private static String[] decodedStrings;
	private static int[] decodedInts;

	public static String[] objectNames;
	public static String[] itemNames;
	public static String[] npcNames;

	static
	{
		initDecodedInts();
		initDecodedStrings();

		objectNames = new String[decodedInts[0]];
		objectNames[decodedInts[1]] = decodedStrings[decodedInts[1]];
		objectNames[decodedInts[2]] = decodedStrings[decodedInts[2]];
		objectNames[decodedInts[3]] = decodedStrings[decodedInts[3]];
		objectNames[decodedInts[4]] = decodedStrings[decodedInts[4]];
		objectNames[decodedInts[5]] = decodedStrings[decodedInts[5]];
		objectNames[decodedInts[6]] = decodedStrings[decodedInts[6]];
		objectNames[decodedInts[7]] = decodedStrings[decodedInts[7]];
		objectNames[decodedInts[8]] = decodedStrings[decodedInts[8]];
		objectNames[decodedInts[9]] = decodedStrings[decodedInts[9]];
		objectNames[decodedInts[10]] = decodedStrings[decodedInts[10]];
		objectNames[decodedInts[11]] = decodedStrings[decodedInts[11]];
		objectNames[decodedInts[12]] = decodedStrings[decodedInts[12]];
		objectNames[decodedInts[13]] = decodedStrings[decodedInts[13]];
		objectNames[decodedInts[14]] = decodedStrings[decodedInts[14]];
		objectNames[decodedInts[15]] = decodedStrings[decodedInts[15]];
		objectNames[decodedInts[16]] = decodedStrings[decodedInts[16]];
		objectNames[decodedInts[17]] = decodedStrings[decodedInts[17]];
		objectNames[decodedInts[18]] = decodedStrings[decodedInts[18]];
		objectNames[decodedInts[19]] = decodedStrings[decodedInts[19]];

		itemNames = new String[decodedInts[5]];
		itemNames[decodedInts[1]] = decodedStrings[decodedInts[0]];
		itemNames[decodedInts[2]] = decodedStrings[decodedInts[20]];
		itemNames[decodedInts[3]] = decodedStrings[decodedInts[21]];
		itemNames[decodedInts[4]] = decodedStrings[decodedInts[22]];

		npcNames = new String[decodedInts[9]];
		npcNames[decodedInts[1]] = decodedStrings[decodedInts[23]];
		npcNames[decodedInts[2]] = decodedStrings[decodedInts[24]];
		npcNames[decodedInts[3]] = decodedStrings[decodedInts[25]];
		npcNames[decodedInts[4]] = decodedStrings[decodedInts[26]];
		npcNames[decodedInts[5]] = decodedStrings[decodedInts[27]];
		npcNames[decodedInts[6]] = decodedStrings[decodedInts[28]];
		npcNames[decodedInts[7]] = decodedStrings[decodedInts[29]];
		npcNames[decodedInts[8]] = decodedStrings[decodedInts[30]];
	}

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), decodedInts[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(decodedInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptAes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(decodedInts[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();

		char[] keyChars = key.toCharArray();
		int keyIndex = decodedInts[1];

		for (char c : encoded.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			keyIndex++;
		}

		return String.valueOf(sb);
	}

	private static void initDecodedStrings()
	{
		decodedStrings = new String[decodedInts[31]];
		{
			decodedStrings[decodedInts[1]] = xorDecode("", "");
			decodedStrings[decodedInts[2]] = xorDecode("", "");
			decodedStrings[decodedInts[3]] = xorDecode("", "");
			decodedStrings[decodedInts[4]] = decryptDes("", "");
			decodedStrings[decodedInts[5]] = decryptAes("", "");
			decodedStrings[decodedInts[6]] = decryptAes("", "");
			decodedStrings[decodedInts[7]] = decryptAes("", "");
			decodedStrings[decodedInts[8]] = decryptAes("", "");
			decodedStrings[decodedInts[9]] = decryptDes("", "");
			decodedStrings[decodedInts[10]] = decryptAes("", "");
			decodedStrings[decodedInts[11]] = xorDecode("", "");
			decodedStrings[decodedInts[12]] = xorDecode("", "");
			decodedStrings[decodedInts[13]] = decryptDes("", "");
			decodedStrings[decodedInts[14]] = decryptAes("", "");
			decodedStrings[decodedInts[15]] = xorDecode("", "");
			decodedStrings[decodedInts[16]] = xorDecode("", "");
			decodedStrings[decodedInts[17]] = decryptAes("", "");
			decodedStrings[decodedInts[18]] = decryptDes("", "");
			decodedStrings[decodedInts[19]] = decryptAes("", "");
			decodedStrings[decodedInts[0]] = xorDecode("", "");
			decodedStrings[decodedInts[20]] = decryptDes("", "");
			decodedStrings[decodedInts[21]] = decryptAes("", "");
			decodedStrings[decodedInts[22]] = decryptDes("", "");
			decodedStrings[decodedInts[23]] = xorDecode("", "");
			decodedStrings[decodedInts[24]] = xorDecode("", "");
			decodedStrings[decodedInts[25]] = decryptAes("", "");
			decodedStrings[decodedInts[26]] = decryptAes("", "");
			decodedStrings[decodedInts[27]] = decryptDes("", "");
			decodedStrings[decodedInts[28]] = decryptDes("", "");
			decodedStrings[decodedInts[29]] = xorDecode("", "");
			decodedStrings[decodedInts[30]] = decryptDes("", "");
		}
	}

	private static void initDecodedInts()
	{
		decodedInts = new int[32];
		{
			decodedInts[0] = 19;
			decodedInts[1] = 0;
			decodedInts[2] = 1;
			decodedInts[3] = 2;
			decodedInts[4] = 3;
			decodedInts[5] = 4;
			decodedInts[6] = 5;
			decodedInts[7] = 6;
			decodedInts[8] = 7;
			decodedInts[9] = 8;
			decodedInts[10] = 9;
			decodedInts[11] = 10;
			decodedInts[12] = 11;
			decodedInts[13] = 12;
			decodedInts[14] = 13;
			decodedInts[15] = 14;
			decodedInts[16] = 15;
			decodedInts[17] = 16;
			decodedInts[18] = 17;
			decodedInts[19] = 18;
			decodedInts[20] = 20;
			decodedInts[21] = 21;
			decodedInts[22] = 22;
			decodedInts[23] = 23;
			decodedInts[24] = 24;
			decodedInts[25] = 25;
			decodedInts[26] = 26;
			decodedInts[27] = 27;
			decodedInts[28] = 28;
			decodedInts[29] = 29;
			decodedInts[30] = 30;
			decodedInts[31] = 31;
		}
	}
}
