package app.tasks;

import gg.normetro.basics.prayer.prayerflicker.PrayFlickerConfig;
import gg.normetro.basics.prayer.prayerflicker.SquirePrayFlick;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking")
public class PrayFlickTask extends Task {
	private final PrayFlickerConfig config;
	private final SquirePrayFlick flicker;
	private boolean flickPending;

	@Inject
	public PrayFlickTask(PrayFlickerConfig config, SquirePrayFlick flicker) {
		this.config = config;
		this.flicker = flicker;
	}

	public boolean run() {

		int flick = intConstants[0];
		if (isNonPositive(Skills.getBoostedLevel(Skill.PRAYER))) {
			return flick != 0;
		} else if (isZero(flicker.isEnabled() ? 1 : 0)) {
			return flick != 0;
		}
		List<NPC> attackers = NPCs.getAll(npc -> isSame(npc.getInteracting(), Players.getLocal()) && npc.hasAction(stringConstants[intConstants[1]]));
		Actor interacting = Players.getLocal().getInteracting();
		// With no NPC attacking, flicking still runs while the player targets something with the expected action
		flick = intConstants[1];
		if (isNonZero(config.flickInCombat() ? 1 : 0) && isNonZero(attackers.isEmpty() ? 1 : 0)) {
			int flickOnTarget;
			if (!isNotNull(interacting)) {
				flickOnTarget = intConstants[0];
			} else {
				String action = stringConstants[intConstants[0]];
				flickOnTarget = (isNonZero(interacting.hasAction(candidate -> action.equals(candidate)) ? 1 : 0) ? 1 : 0);
				"".length();
				if (("  ".length() & ~"  ".length()) > ("   ".length() & ~"  ".length())) return ((0x89 ^ 0xA9) & ~(0x9D ^ 0xB5) & 1) != 0;
			}
			flick = flickOnTarget;
		}
		Widget widget = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);
		if (isZero(flick)) {
			if (isNonZero(Prayers.isQuickPrayerEnabled() ? 1 : 0)) {
				WidgetPackets.widgetFirstOption(widget);
			}
			return intConstants[0] != 0;
		} else {
			if (isNonZero(Prayers.isQuickPrayerEnabled() ? 1 : 0)) {
				// Toggle quick prayers off and straight back on
				WidgetPackets.widgetFirstOption(widget);
				WidgetPackets.widgetFirstOption(widget);
				"".length();
				if ("   ".length() > "   ".length()) return ((0x12 ^ 0x2E) & ~(0x44 ^ 0x56) & 1) != 0;
			} else if (isZero(Prayers.isQuickPrayerEnabled() ? 1 : 0)) {
				WidgetPackets.widgetFirstOption(widget);
				sleep(intConstants[1]);
			}
		}
		return intConstants[1] != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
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

	// Decrypts a Base64 payload with a key taken from the digest of the key text
	private static String decryptString(String encoded, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes Base64, then XORs each char with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars;
		int length = (chars = encoded.toCharArray()).length;
		int index = intConstants[0];
		"".length();
		"".length();
		if (" ".length() == ((0x37 ^ 0x67) & ~(0x12 ^ 0x6A))) return null;
		while (isLessThan(index, length)) {
			char c = chars[index];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(sb);
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		int n = (0xEF ^ 0xAE) & ~(0x83 ^ 0xC2);
		intConstants[0] = n;
		int n2 = " ".length() & ~"  ".length();
		intConstants[1] = n2;
		int n3 = "  ".length() & ~" ".length();
		intConstants[2] = n3;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[0]] = decryptString("", "");
		stringConstants[intConstants[1]] = decodeXor("", "");
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static String[] stringConstants;
	private static int[] intConstants;
}
