package gg.normetro.basics.kitten;

import com.google.inject.Inject;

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

@TaskDesc(name = "Hunt Cat")
public class HuntCat extends Task
{
	private final SquireKittenConfig config;

	// [0] item action, [1] NPC action, [2] and [3] NPC name fragments; decoded at class load
	private static String[] strings;

	static {
		strings = new String[4];
		strings[0] = xorDecode("", "");
		strings[1] = xorDecode("", "");
		strings[2] = xorDecode("", "");
		strings[3] = desDecrypt("", "");
	}

	@Inject
	public HuntCat(SquireKittenConfig config)
	{
		this.config = config;
	}

	private static String desDecrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;

		while(i < length) {
			char c = chars[i];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}

		return String.valueOf(builder);
	}

	public boolean run() {
		if (!config.huntSpice()) {
			return false;
		} else {
			TileItem item = TileItems.getNearest((candidate) -> candidate.getName().startsWith(this.config.spiceType().getName()));
			if (item != null) {
				item.interact(strings[0]);
				return true;
			} else {
				NPC npc = NPCs.getNearest((candidate) -> (candidate.getName().toLowerCase().contains(strings[2]) || candidate.getName().toLowerCase().contains(strings[3])) && candidate.getInteracting() == Players.getLocal());
				if (npc == null) {
					return false;
				} else {
					npc.interact(strings[1]);
					return true;
				}
			}
		}
	}
}
