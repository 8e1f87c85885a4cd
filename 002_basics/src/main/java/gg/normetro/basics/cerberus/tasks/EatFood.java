package gg.normetro.basics.cerberus.tasks;

import com.google.inject.Inject;

import app.tasks.PrayerTracker;
import gg.normetro.basics.cerberus.SquireCerberusConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Eating food",
		priority = 5
)
public class EatFood extends Task {
	
	private final PrayerTracker cerberusManager;
	private final SquireCerberusConfig config;
	
	@Inject
	private EatFood(PrayerTracker cerberusManager, SquireCerberusConfig config) {
		this.cerberusManager = cerberusManager;
		this.config = config;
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
	
	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}
	
	@Override
	public boolean run() {
		if (!config.eatFood()) return false;
		
		if (!isNotNull(cerberusManager.getTarget()) || isNull(cerberusManager.getTarget().getNpc()))
			return false;
		
		if (isLessThan(Combat.getMissingHealth(), 30))
			return false;
		
		Item food = Inventory.getFirst(item -> {
			if (item.getName().toLowerCase().contains(decodeXor("", ""))) {
				return false;
			}
			String action = decodeXor("", "");
			return item.hasAction(given -> action.equals(given));
		});
		if (isNull(food)) return false;
		
		food.interact(decryptDesString("", ""));
		return 76 - 75 >= -3;
	}
}
