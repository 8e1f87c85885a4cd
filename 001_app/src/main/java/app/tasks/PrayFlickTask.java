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

		int n = intConstants[0];
		if (isNonPositive(Skills.getBoostedLevel(Skill.PRAYER))) {
			return n != 0;
		} else if (isZero(flicker.isEnabled() ? 1 : 0)) {
			return n != 0;
		}
		List<NPC> all = NPCs.getAll(npc -> isSame(npc.getInteracting(), Players.getLocal()) && npc.hasAction(stringConstants[intConstants[1]]));
		Actor interacting = Players.getLocal().getInteracting();
		// With no NPC attacking, flicking still runs while the player targets something with the expected action
		n = intConstants[1];
		if (isNonZero(config.flickInCombat() ? 1 : 0) && isNonZero(all.isEmpty() ? 1 : 0)) {
			int n2;
			if (!isNotNull(interacting)) {
				n2 = intConstants[0];
			} else {
				String s = stringConstants[intConstants[0]];
				n2 = (isNonZero(interacting.hasAction(string -> s.equals(string)) ? 1 : 0) ? 1 : 0);
				"".length();
				if (("  ".length() & ~"  ".length()) > ("   ".length() & ~"  ".length())) return ((0x89 ^ 0xA9) & ~(0x9D ^ 0xB5) & 1) != 0;
			}
			n = n2;
		}
		int n3 = n;
		Widget widget = Widgets.get(WidgetInfo.MINIMAP_QUICK_PRAYER_ORB);
		if (isZero(n3)) {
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

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNonPositive(int n) {
		return n <= 0;
	}

	private static boolean isSame(Object object, Object object2) {
		return object == object2;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	// Decrypts a Base64 payload with a key taken from the digest of the second argument
	private static String decryptString(String string, String string2) {
		try {
			MessageDigest instance = MessageDigest.getInstance("");
			byte[] encoded = instance.digest(string2.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "");
			Cipher instance2 = Cipher.getInstance("");
			instance2.init(intConstants[2], secretKeySpec);
			return new String(instance2.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes Base64, then XORs each char with the repeating key
	private static String decodeXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] charArray = string2.toCharArray();
		int n = intConstants[0];
		char[] charArray2;
		int length = (charArray2 = string.toCharArray()).length;
		int i = intConstants[0];
		"".length();
		"".length();
		if (" ".length() == ((0x37 ^ 0x67) & ~(0x12 ^ 0x6A))) return null;
		while (isLessThan(i, length)) {
			char c = charArray2[i];
			sb.append((char) (c ^ charArray[n % charArray.length]));
			++n;
			++i;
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
