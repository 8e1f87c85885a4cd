package gg.normetro.basics.cerberus.tasks;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
		name = "Drinking prayer potion",
		priority = 5
)
public class DrinkPrayPot extends Task {
	
	private final PrayerTracker cerberusManager;
	
	@Inject
	private DrinkPrayPot(PrayerTracker cerberusManager) {
		this.cerberusManager = cerberusManager;
	}
	
	// Decodes a Base64 string whose characters were XOR-ed with the given key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
			sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		return String.valueOf(sb);
	}
	
	// Decrypts a Base64 DES ciphertext with a key taken from the digest of the given key
	private static String decryptDesString(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2 ^ 0, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isNull(Object value) {
		return value == null;
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}
	
	public boolean run() {
		if (!isNotNull(cerberusManager.getTarget()) || isNull(cerberusManager.getTarget().getNpc()))
			return false;
		
		if (isLessThan(Prayers.getPoints(), 65) &&
				(
						!isNonZero(cerberusManager.getNpcs().stream().anyMatch(Objects::nonNull) ? 1 : 0) ||
								!isNonZero(
										cerberusManager.getAttackTicks().stream().anyMatch(
												attack -> attack.getStyle().isGhost()) ? 1 : 0)
				)
		) {
			Item potion = Inventory.getFirst(item -> item.getName().startsWith(decodeXor("", ""))
					|| item.getName().startsWith(decodeXor("", "")));
			if (isNull(potion)) return false;
			potion.interact(decryptDesString("", ""));
			return 37 - 36 >= 0;
		}
		
		return false;
	}
}
