package gg.normetro.basics.prayer.jad;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
		name = "Squire Jad Flicker",
		description = "Automatically switches & flicks prayer at Jad",
		enabledByDefault = false
)
@SquireUtil
public class SquireJadFlicker extends SquirePlugin {

	private final Map<Integer, Prayer> prayerByTick = new HashMap<>();
	private Prayer activePrayer = Prayer.PROTECT_FROM_MAGIC;
	private int flickCooldown = 0;
	private static final Logger log = LoggerFactory.getLogger(SquireJadFlicker.class);

	@Override
	protected Class<?>[] tasks() {
		return new Class[TASK_COUNT];
	}

	@Override
	protected void onStart() {}

	@Override
	protected void onStop() {}

	@Subscribe
	public void onGameTick(GameTick tick) {
		var prayer = prayerByTick.get(Static.getClient().getTickCount());
		if (prayer != null) {
			activePrayer = prayer;
		}
		if (flickCooldown-- > 0) return;

		List<Prayer> prayers = new ArrayList<>(Prayers.getOffensive());
		prayers.add(activePrayer);

		if (Prayers.flick(prayers)) {
			flickCooldown = 1;
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged e) {
		if (e.getActor() instanceof NPC) {
			NPC npc = (NPC) e.getActor();
			if (npc.getName() != null && npc.getName().toLowerCase().contains(strings[0])) {
				scheduleProtection(npc);
			}
		}
	}

	private void scheduleProtection(NPC jad) {
		int animation = jad.getAnimation();

		if (animation == JadAttacks.MAGIC || animation == JadAttacks.MAGIC2) {
			prayerByTick.put(Static.getClient().getTickCount() + 2, Prayer.PROTECT_FROM_MAGIC);
		} else if (animation == JadAttacks.RANGED || animation == JadAttacks.RANGED2) {
			prayerByTick.put(Static.getClient().getTickCount() + 2, Prayer.PROTECT_FROM_MISSILES);
		}
	}

	private static String decryptString(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]),
					"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// ---------- indices ----------
	// [0] = 0, [1] = 1, [2] = MAGIC, [3] = MAGIC2, [4] = delay ticks, [5] = RANGED, [6] = RANGED2, [7] = DES key length
	private static int[] constants = new int[8];
	// [0] = text matched against lowercase NPC names
	private static String[] strings = new String[1];
	static {
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2656;
		constants[3] = 7592;
		constants[4] = 2;
		constants[5] = 2652;
		constants[6] = 7593;
		constants[7] = 8;
		// name
		strings[0] = decryptString("", "");
	}
	private static final int TASK_COUNT = constants[0];

	// Jad animation ids
	private static class JadAttacks {
		static final int MAGIC = 2656;
		static final int RANGED = 2652;
		static final int MAGIC2 = 7592;
		static final int RANGED2 = 7593;
	}
}
